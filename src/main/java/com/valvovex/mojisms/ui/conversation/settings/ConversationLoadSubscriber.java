package com.valvovex.mojisms.ui.conversation.settings;

import com.valvovex.mojisms.datamodel.data.Conversation;

final class ConversationLoadSubscriber implements g.c.b_2 {
  private final ConversationSettingActivity activity;

  private ConversationLoadSubscriber(ConversationSettingActivity activity) {
    this.activity = activity;
  }

  public static g.c.b_2 create(ConversationSettingActivity activity) {
    return new ConversationLoadSubscriber(activity);
  }

  @Override @SuppressWarnings({"unchecked", "CastToConcreteClass"})
  public void call(Object o) {
    // The fetched value must be a non-null Conversation, because showConversation reads it at
    // once.
    activity.showConversation((Conversation) o);
  }
}
