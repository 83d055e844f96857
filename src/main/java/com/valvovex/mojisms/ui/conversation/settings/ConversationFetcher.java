/*
 * Wraps a database read of one conversation as a Callable: call asks ConversationDao for the
 * conversation with the stored id, using the DataManager database. The settings screen runs it
 * through Observable.fromCallable and hands the result to ConversationLoadSubscriber.
 */
package com.valvovex.mojisms.ui.conversation.settings;

import com.valvovex.mojisms.datamodel.ConversationDao;
import com.valvovex.mojisms.datamodel.DataManager;

import java.util.concurrent.Callable;

final class ConversationFetcher implements Callable {
  private final String conversationId;

  private ConversationFetcher(String conversationId) {
    this.conversationId = conversationId;
  }

  public static Callable create(String conversationId) {
    return new ConversationFetcher(conversationId);
  }

  @Override public Object call() throws Exception {
    return ConversationDao.getConversation(DataManager.getInstance().getDatabase(), conversationId);
  }
}
