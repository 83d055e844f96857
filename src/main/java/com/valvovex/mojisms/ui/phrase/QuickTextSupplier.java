/*
 * Wraps the activity's loadPhrases as a Callable, so the load runs only when call() is invoked;
 * the result is returned unchanged and exceptions propagate.
 */
package com.valvovex.mojisms.ui.phrase;

import java.util.concurrent.Callable;

final class QuickTextSupplier implements Callable {

	private final QuickTextActivity activity;

	private QuickTextSupplier(QuickTextActivity activity) {
		this.activity = activity;
	}

	public static Callable create(QuickTextActivity activity) {
		return new QuickTextSupplier(activity);
	}

	@Override
	public Object call() throws Exception {
		return activity.loadPhrases();
	}
}
