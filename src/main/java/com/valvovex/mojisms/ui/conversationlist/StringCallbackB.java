package com.valvovex.mojisms.ui.conversationlist;

import com.valvovex.mojisms.activity.StringCallback;

/**
 * Passes each received string to item.applyThemeTypefaces.
 */
final class StringCallbackB implements StringCallback {

    private final ConversationListItemView item;

    private StringCallbackB(ConversationListItemView item) {
      this.item = item;
    }

    public static StringCallback create(ConversationListItemView item) {
        return new StringCallbackB(item);
    }

    @Override
    public void accept(String value) {
        item.applyThemeTypefaces(value);
    }

}
