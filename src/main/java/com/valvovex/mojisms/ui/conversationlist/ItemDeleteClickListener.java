/*
 * Routes clicks into the row's onDeleteButtonClick on ConversationListItemView, passing the
 * clicked view.
 */
package com.valvovex.mojisms.ui.conversationlist;

import android.view.View;

final class ItemDeleteClickListener implements View.OnClickListener {

    private final ConversationListItemView item;

    private ItemDeleteClickListener(ConversationListItemView item) {
      this.item = item;
    }

    public static View.OnClickListener create(ConversationListItemView item) {
      return new ItemDeleteClickListener(item);
    }

    @Override
    public void onClick(View view) {
        item.onDeleteButtonClick(view);
    }

}
