package com.valvovex.mojisms.ui.conversationlist;

import com.valvovex.mojisms.activity.StringCallback;

/**
 * Passes each received string to item.applyThemeColors.
 */
final class StringCallbackC implements StringCallback {

    private final ConversationListItemView item;

    private StringCallbackC(ConversationListItemView item) {
      this.item = item;
    }

    public static StringCallback create(ConversationListItemView item) {
      return new StringCallbackC(item);
    }

    @Override
    public void accept(String value) {
        item.applyThemeColors(value);
    }

}
