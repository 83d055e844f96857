/*
 * Forwards long clicks to the row's onContentLongClick and returns its result. A true result
 * consumes the long click, so no ordinary click follows it.
 */
package com.valvovex.mojisms.ui.conversationlist;

import android.view.View;

final class ItemLongClickListener implements View.OnLongClickListener {

    private final ConversationListItemView item;

    private ItemLongClickListener(ConversationListItemView item) {
      this.item = item;
    }

    public static View.OnLongClickListener create(ConversationListItemView item) {
      return new ItemLongClickListener(item);
    }

    @Override
    public boolean onLongClick(View view) {
        return item.onContentLongClick(view);
    }

}
