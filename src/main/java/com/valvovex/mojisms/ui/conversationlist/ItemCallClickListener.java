/*
 * Routes clicks into the row's onCallButtonClick on ConversationListItemView, passing the clicked
 * view.
 */
package com.valvovex.mojisms.ui.conversationlist;

import android.view.View;

final class ItemCallClickListener implements View.OnClickListener {

    private final ConversationListItemView item;

    private ItemCallClickListener(ConversationListItemView item) {
      this.item = item;
    }

    public static View.OnClickListener create(ConversationListItemView item) {
      return new ItemCallClickListener(item);
    }

    @Override
    public void onClick(View view) {
        item.onCallButtonClick(view);
    }

}
