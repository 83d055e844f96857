/*
 * Runs the fragment's loadParticipant inside a Callable. That call also stores the result in the
 * fragment's participant field for later click handlers.
 */
package com.valvovex.mojisms.ui.conversationsettings;

import java.util.concurrent.Callable;

final class ParticipantFetcher implements Callable {
	private final PeopleAndOptionsFragment fragment;

	private ParticipantFetcher(PeopleAndOptionsFragment fragment) {
		this.fragment = fragment;
	}

	public static Callable create(final PeopleAndOptionsFragment fragment) {
		return new ParticipantFetcher(fragment);
	}

	@Override
	public Object call() throws Exception {
		return fragment.loadParticipant();
	}
}
