/*
 * Routes clicks into the row's onContentClick on ConversationListItemView, passing the clicked
 * view.
 */
package com.valvovex.mojisms.ui.conversationlist;

import android.view.View;

final class ItemViewClickListener implements View.OnClickListener {

    private final ConversationListItemView item;

    private ItemViewClickListener(ConversationListItemView item) {
      this.item = item;
    }

    public static View.OnClickListener create(ConversationListItemView item) {
      return new ItemViewClickListener(item);
    }

    @Override
    public void onClick(View view) {
        item.onContentClick(view);
    }

}
