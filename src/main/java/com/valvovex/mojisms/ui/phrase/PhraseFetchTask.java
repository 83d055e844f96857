package com.valvovex.mojisms.ui.phrase;

import com.valvovex.mojisms.backend.mojisms.model.Phrase;

import java.util.concurrent.Callable;

/**
 * Defers PhraseActivity.findSavedPhrase on the captured phrase until call() runs, returning its result
 * unchanged.
 */
final class PhraseFetchTask implements Callable {

	private final Phrase phrase;

	private PhraseFetchTask(Phrase phrase) {
		this.phrase = phrase;
	}

	public static Callable create(Phrase phrase) {
		return new PhraseFetchTask(phrase);
	}

	@Override
	public Object call() throws Exception {
		return PhraseActivity.findSavedPhrase(phrase);
	}
}
