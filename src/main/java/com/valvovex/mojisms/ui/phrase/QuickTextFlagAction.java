/*
 * Casts each emitted value to Boolean and forwards it to the activity's onDefaultsCreated; a
 * non-Boolean value throws ClassCastException.
 */
package com.valvovex.mojisms.ui.phrase;

import rx.functions.Action1;

final class QuickTextFlagAction implements Action1 {

	private final QuickTextActivity activity;

	private QuickTextFlagAction(QuickTextActivity activity) {
		this.activity = activity;
	}

	public static Action1 create(QuickTextActivity activity) {
		return new QuickTextFlagAction(activity);
	}

	@Override
	public void call(Object data) {
		activity.onDefaultsCreated((Boolean) data);
	}
}
