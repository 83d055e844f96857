/*
 * Wraps a database lookup of one conversation by id in a Callable, so the fragment can run it as
 * an Rx Observable under the schedulers that SchedulerProvider applies.
 */
package com.valvovex.mojisms.ui.conversationsettings;

import com.valvovex.mojisms.datamodel.ConversationDao;
import com.valvovex.mojisms.datamodel.DataManager;

import java.util.concurrent.Callable;

final class ConversationFetcher implements Callable {
	private final String conversationId;

	private ConversationFetcher(String conversationId) {
		this.conversationId = conversationId;
	}

	public static Callable create(final String conversationId) {
		return new ConversationFetcher(conversationId);
	}

	@Override
	public Object call() throws Exception {
		// The database is fetched from DataManager when the callable runs, not when it is created.
		return ConversationDao.getConversation(DataManager.getInstance().getDatabase(), conversationId);
	}
}
