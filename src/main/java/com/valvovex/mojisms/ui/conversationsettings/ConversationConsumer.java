/*
 * Receives the Conversation that the fragment's Rx fetch emits and hands it to the fragment, which
 * stores it and redraws its views.
 */
package com.valvovex.mojisms.ui.conversationsettings;

import com.valvovex.mojisms.datamodel.data.Conversation;

final class ConversationConsumer implements rx.functions.Action1 {
	private final PeopleAndOptionsFragment fragment;

	private ConversationConsumer(PeopleAndOptionsFragment fragment) {
		this.fragment = fragment;
	}

	public static rx.functions.Action1 create(final PeopleAndOptionsFragment fragment) {
		return new ConversationConsumer(fragment);
	}

	@Override
	public void call(Object o) {
		// Action1 is used raw, so the cast is unchecked and any other emitted type throws
		// ClassCastException.
		fragment.setConversation((Conversation) o);
	}
}
