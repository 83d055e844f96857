/*
 * Wraps the activity's savePhrase call on one Phrase as a Callable, so the work runs only when
 * call() is invoked, on whatever thread invokes it.
 */
package com.valvovex.mojisms.ui.phrase;

import com.valvovex.mojisms.backend.mojisms.model.Phrase;

import java.util.concurrent.Callable;

final class PhraseLookupTask implements Callable {

	private final PhraseActivity activity;
	private final Phrase phrase;

	private PhraseLookupTask(PhraseActivity activity, Phrase phrase) {
		this.activity = activity;
		this.phrase = phrase;
	}

	public static Callable create(PhraseActivity activity, Phrase phrase) {
		return new PhraseLookupTask(activity, phrase);
	}

	@Override
	public Object call() throws Exception {
		// Exceptions from savePhrase reach the caller.
		return activity.savePhrase(phrase);
	}
}
