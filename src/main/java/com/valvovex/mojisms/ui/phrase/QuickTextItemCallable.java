package com.valvovex.mojisms.ui.phrase;

import com.valvovex.mojisms.datamodel.data.Phrase2;

import java.util.concurrent.Callable;

/**
 * Defers QuickTextActivity.savePhraseOnTop on the captured Phrase2 until call(); the result is
 * returned unchanged.
 */
final class QuickTextItemCallable implements Callable {

	private final Phrase2 data;

	private QuickTextItemCallable(Phrase2 data) {
		this.data = data;
	}

	public static Callable create(Phrase2 data) {
		return new QuickTextItemCallable(data);
	}

	@Override
	public Object call() throws Exception {
		return QuickTextActivity.savePhraseOnTop(data);
	}
}
