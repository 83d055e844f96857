/*
 * Defers the activity's createDefaultPhrases until call() runs, so a Callable-based source can run
 * it off the caller's thread and emit its result unchanged.
 */
package com.valvovex.mojisms.ui.phrase;

import java.util.concurrent.Callable;

final class QuickTextDefaultsSupplier implements Callable {

	private final QuickTextActivity activity;

	private QuickTextDefaultsSupplier(QuickTextActivity activity) {
		this.activity = activity;
	}

	public static Callable create(QuickTextActivity activity) {
		return new QuickTextDefaultsSupplier(activity);
	}

	@Override
	public Object call() throws Exception {
		return activity.createDefaultPhrases();
	}
}
