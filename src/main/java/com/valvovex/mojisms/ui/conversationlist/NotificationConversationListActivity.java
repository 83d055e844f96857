/*
 * Reuses the stranger conversation list screen but builds its fragment in list mode 2.
 */
package com.valvovex.mojisms.ui.conversationlist;

public class NotificationConversationListActivity extends StrangerConversationListActivity{
    @Override
    protected ConversationListFragment createConversationListFragment() {
        return ConversationListFragment.newInstanceForMode(2);
    }
}
