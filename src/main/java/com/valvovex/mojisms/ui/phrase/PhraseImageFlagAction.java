package com.valvovex.mojisms.ui.phrase;

import android.widget.ImageView;

import com.valvovex.mojisms.backend.mojisms.model.Phrase;

import g.c.b_2;

/**
 * Hands the delivered outcome to onPhraseDeleted with the captured view and phrase.
 */
final class PhraseImageFlagAction implements b_2 {

	private final PhraseActivity activity;
	private final ImageView view;
	private final Phrase phrase;

	private PhraseImageFlagAction(PhraseActivity activity, ImageView view, Phrase phrase) {
		this.activity = activity;
		this.view = view;
		this.phrase = phrase;
	}

	public static b_2 create(PhraseActivity activity, ImageView view, Phrase phrase) {
		return new PhraseImageFlagAction(activity, view, phrase);
	}

	@Override
	public void call(Object data) {
		// A non-Boolean value throws ClassCastException; null passes through.
		activity.onPhraseDeleted(view, phrase, (Boolean) data);
	}
}
