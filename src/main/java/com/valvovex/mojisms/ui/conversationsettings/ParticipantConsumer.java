/*
 * Passes the participant emitted by the fragment's Rx fetch to refreshBlockState, which sets and
 * tints the block button.
 */
package com.valvovex.mojisms.ui.conversationsettings;

import com.valvovex.mojisms.datamodel.data.Participant;

final class ParticipantConsumer implements rx.functions.Action1 {
	private final PeopleAndOptionsFragment fragment;

	private ParticipantConsumer(PeopleAndOptionsFragment fragment) {
		this.fragment = fragment;
	}

	public static rx.functions.Action1 create(final PeopleAndOptionsFragment fragment) {
		return new ParticipantConsumer(fragment);
	}

	@Override
	public void call(Object participant) {
		// A null participant is allowed: the button keeps its selection but is still retinted.
		fragment.refreshBlockState((Participant) participant);
	}
}
