/*
 * Delivers each string the StringCallback receives to the row's applyThemeColors, tying a
 * theme-colour callback to one ConversationListItemView.
 */
package com.valvovex.mojisms.ui.conversationlist;

import com.valvovex.mojisms.activity.StringCallback;

final class ItemThemeColorsCallback implements StringCallback {

    private final ConversationListItemView item;

    private ItemThemeColorsCallback(ConversationListItemView item) {
      this.item = item;
    }

    public static StringCallback create(ConversationListItemView item) {
      return new ItemThemeColorsCallback(item);
    }

    @Override
    public void accept(String value) {
        item.applyThemeColors(value);
    }

}
