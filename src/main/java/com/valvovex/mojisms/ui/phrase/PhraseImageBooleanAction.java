/*
 * Passes the Boolean emitted by an Rx stream to the activity's onPhraseSaved, together with the
 * ImageView and Phrase captured when the action was built.
 */
package com.valvovex.mojisms.ui.phrase;

import android.widget.ImageView;

import com.valvovex.mojisms.backend.mojisms.model.Phrase;

import rx.functions.Action1;

final class PhraseImageBooleanAction implements Action1 {

	private final PhraseActivity activity;
	private final ImageView view;
	private final Phrase phrase;

	private PhraseImageBooleanAction(PhraseActivity activity, ImageView view, Phrase phrase) {
		this.activity = activity;
		this.view = view;
		this.phrase = phrase;
	}

	public static Action1 create(PhraseActivity activity, ImageView view, Phrase phrase) {
		return new PhraseImageBooleanAction(activity, view, phrase);
	}

	@Override
	public void call(Object data) {
		// A non-Boolean value throws ClassCastException; the view and phrase come from creation,
		// not from the stream.
		activity.onPhraseSaved(view, phrase, (Boolean)data);
	}
}
