package com.valvovex.mojisms.ui.phrase;

import java.util.concurrent.Callable;

/**
 * Defers activity.updatePhraseOrder() until call(); any exception it throws reaches the caller.
 */
final class QuickTextStateSupplier implements Callable {

	private final QuickTextActivity activity;

	private QuickTextStateSupplier(QuickTextActivity activity) {
		this.activity = activity;
	}

	public static Callable create(QuickTextActivity activity) {
		return new QuickTextStateSupplier(activity);
	}

	@Override
	public Object call() throws Exception {
		return activity.updatePhraseOrder();
	}
}
