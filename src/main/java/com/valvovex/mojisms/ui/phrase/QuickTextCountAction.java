/*
 * Casts each value from an Rx stream to Integer and passes it to the activity's onPhraseDeleted;
 * any other type throws ClassCastException.
 */
package com.valvovex.mojisms.ui.phrase;

import rx.functions.Action1;

final class QuickTextCountAction implements Action1 {

	private final QuickTextActivity activity;

	private QuickTextCountAction(QuickTextActivity activity) {
		this.activity = activity;
	}

	public static Action1 create(QuickTextActivity activity) {
		return new QuickTextCountAction(activity);
	}

	@Override
	public void call(Object data) {
		activity.onPhraseDeleted((Integer)data);
	}
}
