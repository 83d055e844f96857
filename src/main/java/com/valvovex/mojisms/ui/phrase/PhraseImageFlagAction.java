/*
 * Passes the Boolean emitted by an Rx stream to the activity's onPhraseDeleted, together with the
 * ImageView and Phrase bound at creation.
 */
package com.valvovex.mojisms.ui.phrase;

import android.widget.ImageView;

import com.valvovex.mojisms.backend.mojisms.model.Phrase;

import rx.functions.Action1;

final class PhraseImageFlagAction implements Action1 {

	private final PhraseActivity activity;
	private final ImageView view;
	private final Phrase phrase;

	private PhraseImageFlagAction(PhraseActivity activity, ImageView view, Phrase phrase) {
		this.activity = activity;
		this.view = view;
		this.phrase = phrase;
	}

	public static Action1 create(PhraseActivity activity, ImageView view, Phrase phrase) {
		return new PhraseImageFlagAction(activity, view, phrase);
	}

	@Override
	public void call(Object data) {
		// The cast throws ClassCastException if the stream emits anything other than a Boolean.
		activity.onPhraseDeleted(view, phrase, (Boolean) data);
	}
}
