/*
 * Rx Action1 that receives the object produced by ConversationFetcher, casts it to Conversation
 * and passes it to the activity's showConversation. An object of any other type fails the cast
 * with ClassCastException.
 */
package com.valvovex.mojisms.ui.conversation.settings;

import com.valvovex.mojisms.datamodel.data.Conversation;

final class ConversationLoadSubscriber implements rx.functions.Action1 {
  private final ConversationSettingActivity activity;

  private ConversationLoadSubscriber(ConversationSettingActivity activity) {
    this.activity = activity;
  }

  public static rx.functions.Action1 create(ConversationSettingActivity activity) {
    return new ConversationLoadSubscriber(activity);
  }

  @Override @SuppressWarnings({"unchecked", "CastToConcreteClass"})
  public void call(Object o) {
    activity.showConversation((Conversation) o);
  }
}
