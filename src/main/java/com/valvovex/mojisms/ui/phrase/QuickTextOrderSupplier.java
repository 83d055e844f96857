/*
 * Wraps the activity's updatePhraseOrder as a Callable, so it runs only when call() is invoked;
 * the result is returned unchanged and any exception reaches the caller.
 */
package com.valvovex.mojisms.ui.phrase;

import java.util.concurrent.Callable;

final class QuickTextOrderSupplier implements Callable {

	private final QuickTextActivity activity;

	private QuickTextOrderSupplier(QuickTextActivity activity) {
		this.activity = activity;
	}

	public static Callable create(QuickTextActivity activity) {
		return new QuickTextOrderSupplier(activity);
	}

	@Override
	public Object call() throws Exception {
		return activity.updatePhraseOrder();
	}
}
