/*
 * Turns a click into a call to the activity's onRemoveClicked, carrying the Phrase bound at
 * creation.
 */
package com.valvovex.mojisms.ui.phrase;

import android.view.View;
import android.widget.ImageView;

import com.valvovex.mojisms.backend.mojisms.model.Phrase;

/**
 * Gives onRemoveClicked two views: the ImageView captured at creation and the view Android reports
 * as clicked.
 */
final class PhraseImageClickListener implements View.OnClickListener {

	private final PhraseActivity activity;
	private final Phrase phrase;
	private final ImageView view;

	private PhraseImageClickListener(PhraseActivity activity, Phrase phrase, ImageView view) {
		this.activity = activity;
		this.phrase = phrase;
		this.view = view;
	}

	public static View.OnClickListener create(PhraseActivity activity, Phrase phrase, ImageView view) {
		return new PhraseImageClickListener(activity, phrase, view);
	}

	@Override
	public void onClick(View view) {
		// this.view is the captured ImageView and the bare view is the clicked view, which shadows
		// the field; swapping them changes which view onRemoveClicked gets in which position.
		activity.onRemoveClicked(phrase, this.view, view);
	}
}
