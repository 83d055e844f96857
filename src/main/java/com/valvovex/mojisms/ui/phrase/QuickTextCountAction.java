package com.valvovex.mojisms.ui.phrase;

import g.c.b_2;

/**
 * Passes an Integer to onPhraseDeleted; any other type throws ClassCastException.
 */
final class QuickTextCountAction implements b_2 {

	private final QuickTextActivity activity;

	private QuickTextCountAction(QuickTextActivity activity) {
		this.activity = activity;
	}

	public static b_2 create(QuickTextActivity activity) {
		return new QuickTextCountAction(activity);
	}

	@Override
	public void call(Object data) {
		activity.onPhraseDeleted((Integer)data);
	}
}
