package com.valvovex.mojisms.ui.conversationlist;

import android.view.View;

/**
 * Forwards clicks to item.onCallButtonClick with the clicked view.
 */
final class ItemSecondaryClickListener implements View.OnClickListener {

    private final ConversationListItemView item;

    private ItemSecondaryClickListener(ConversationListItemView item) {
      this.item = item;
    }

    public static View.OnClickListener create(ConversationListItemView item) {
      return new ItemSecondaryClickListener(item);
    }

    @Override
    public void onClick(View view) {
        item.onCallButtonClick(view);
    }

}
