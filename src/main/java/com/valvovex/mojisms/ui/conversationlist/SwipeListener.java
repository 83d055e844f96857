/*
 * Relays every menu-state change of a MojiSwipeLayout to the row's onSwipeStateChanged, passing
 * along the layout that changed.
 */
package com.valvovex.mojisms.ui.conversationlist;

import com.valvovex.mojisms.ui.MojiSwipeLayout;

final class SwipeListener implements MojiSwipeLayout.MenuStateListener {

    private final ConversationListItemView item;

    private SwipeListener(ConversationListItemView item) {
      this.item = item;
    }

    public static MojiSwipeLayout.MenuStateListener create(ConversationListItemView item) {
      return new SwipeListener(item);
    }

    @Override
    public void onMenuStateChanged(MojiSwipeLayout layout) {
        item.onSwipeStateChanged(layout);
    }

}
