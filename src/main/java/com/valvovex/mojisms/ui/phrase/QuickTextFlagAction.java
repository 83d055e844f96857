package com.valvovex.mojisms.ui.phrase;

import g.c.b_2;

/**
 * Passes the delivered value to onDefaultsCreated; a non-Boolean throws ClassCastException.
 */
final class QuickTextFlagAction implements b_2 {

	private final QuickTextActivity activity;

	private QuickTextFlagAction(QuickTextActivity activity) {
		this.activity = activity;
	}

	public static b_2 create(QuickTextActivity activity) {
		return new QuickTextFlagAction(activity);
	}

	@Override
	public void call(Object data) {
		activity.onDefaultsCreated((Boolean) data);
	}
}
