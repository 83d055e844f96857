/*
 * Carries an Rx result back to QuickTextActivity.onPhraseAdded.
 */
package com.valvovex.mojisms.ui.phrase;

import com.valvovex.mojisms.datamodel.data.Phrase2;

import rx.functions.Action1;

/**
 * Passes onPhraseAdded both the Phrase2 captured at creation and the delivered Phrase2.
 */
final class QuickTextItemAction implements Action1 {

	private final QuickTextActivity activity;
	private final Phrase2 data;

	private QuickTextItemAction(QuickTextActivity activity, Phrase2 data) {
		this.activity = activity;
		this.data = data;
	}

	public static Action1 create(QuickTextActivity activity, Phrase2 data) {
		return new QuickTextItemAction(activity, data);
	}

	@Override
	public void call(Object data) {
		// this.data is the captured Phrase2 and the parameter data is the emitted one, which
		// shadows the field; a value that is not a Phrase2 throws ClassCastException.
		activity.onPhraseAdded(this.data, (Phrase2)data);
	}
}
