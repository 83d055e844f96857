package com.valvovex.mojisms.ui.phrase;

import java.util.concurrent.Callable;

/**
 * Defers activity.createDefaultPhrases() until call(); its result is returned unchanged.
 */
final class QuickTextLoadSupplier implements Callable {

	private final QuickTextActivity activity;

	private QuickTextLoadSupplier(QuickTextActivity activity) {
		this.activity = activity;
	}

	public static Callable create(QuickTextActivity activity) {
		return new QuickTextLoadSupplier(activity);
	}

	@Override
	public Object call() throws Exception {
		return activity.createDefaultPhrases();
	}
}
