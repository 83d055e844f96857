/*
 * Binds one Phrase to a click handler, so a tap reports that phrase and the clicked view to the
 * PhraseViewHolder's onPhraseSelected.
 */
package com.valvovex.mojisms.ui.phrase;

import android.view.View;

import com.valvovex.mojisms.backend.mojisms.model.Phrase;

final class PhraseHandlerClickListener implements View.OnClickListener {

	private final PhraseActivity.PhraseViewHolder handler;
	private final Phrase phrase;

	private PhraseHandlerClickListener(PhraseActivity.PhraseViewHolder handler, Phrase phrase) {
		this.handler = handler;
		this.phrase = phrase;
	}

	public static View.OnClickListener create(PhraseActivity.PhraseViewHolder handler, Phrase phrase) {
		return new PhraseHandlerClickListener(handler, phrase);
	}

	@Override
	public void onClick(View view) {
		// The phrase is final and set at creation, so showing a different phrase on the same view
		// needs a new listener.
		handler.onPhraseSelected(phrase, view);
	}
}
