package com.valvovex.mojisms.ui.phrase;

import com.valvovex.mojisms.backend.mojisms.model.Phrase;

import java.util.concurrent.Callable;

/**
 * Defers PhraseActivity.deleteSavedPhrase on the captured phrase until call() runs; any exception
 * reaches the caller.
 */
final class PhraseSecondaryFetchTask implements Callable {

	private final Phrase phrase;

	private PhraseSecondaryFetchTask(Phrase phrase) {
		this.phrase = phrase;
	}

	public static Callable create(Phrase phrase) {
		return new PhraseSecondaryFetchTask(phrase);
	}

	@Override
	public Object call() throws Exception {
		return PhraseActivity.deleteSavedPhrase(phrase);
	}
}
