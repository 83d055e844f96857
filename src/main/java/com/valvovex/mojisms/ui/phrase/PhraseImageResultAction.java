/*
 * Passes the Phrase2 emitted by an Rx stream to the activity's updateFavoriteIcon, with the
 * ImageView and Phrase captured when the action was made.
 */
package com.valvovex.mojisms.ui.phrase;

import android.widget.ImageView;

import com.valvovex.mojisms.backend.mojisms.model.Phrase;
import com.valvovex.mojisms.datamodel.data.Phrase2;

import rx.functions.Action1;

final class PhraseImageResultAction implements Action1 {

	private final PhraseActivity activity;
	private final ImageView view;
	private final Phrase phrase;

	private PhraseImageResultAction(PhraseActivity activity, ImageView view, Phrase phrase) {
		this.activity = activity;
		this.view = view;
		this.phrase = phrase;
	}

	public static Action1 create(PhraseActivity activity, ImageView view, Phrase phrase) {
		return new PhraseImageResultAction(activity, view, phrase);
	}

	@Override
	public void call(Object data) {
		// Two phrase types meet here: phrase is the backend model Phrase, while the emitted value
		// is cast to the datamodel Phrase2.
		activity.updateFavoriteIcon(view, phrase, (Phrase2)data);
	}
}
