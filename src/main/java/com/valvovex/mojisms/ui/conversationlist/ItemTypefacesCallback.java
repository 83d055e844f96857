/*
 * Delivers each string the StringCallback receives to the row's applyThemeTypefaces, tying a
 * typeface callback to one ConversationListItemView.
 */
package com.valvovex.mojisms.ui.conversationlist;

import com.valvovex.mojisms.activity.StringCallback;

final class ItemTypefacesCallback implements StringCallback {

    private final ConversationListItemView item;

    private ItemTypefacesCallback(ConversationListItemView item) {
      this.item = item;
    }

    public static StringCallback create(ConversationListItemView item) {
        return new ItemTypefacesCallback(item);
    }

    @Override
    public void accept(String value) {
        item.applyThemeTypefaces(value);
    }

}
