package com.valvovex.mojisms.datamodel.action;

import android.content.ContentValues;

import com.valvovex.mojisms.datamodel.ConversationNotifier;
import com.valvovex.mojisms.datamodel.DataManager;
import com.valvovex.mojisms.datamodel.MessagingContentProvider;

/**
 * Changes to the read state of a conversation's messages.
 */
public class ConversationActions {

    private ConversationActions() {
    }

    /**
     * Marks the conversation's messages seen, and also read unless they are kept for later; its
     * notification goes away either way.
     *
     * @param read false to keep the messages unread (seen only)
     */
    public static void markAsRead(final String conversationId, final boolean read) {
        BaseAction.runOnActionThread(() -> {
            final ContentValues values = new ContentValues();
            values.put("seen", 1);
            if (read) {
                values.put("read", 1);
            }
            DataManager.getInstance().getDatabase().update("messages", values,
                    "conversation_id=?", new String[]{conversationId});
            ConversationNotifier.cancelConversation(conversationId);
            MessagingContentProvider.notifyMessagesChanged(conversationId);
            MessagingContentProvider.notifyConversationListChanged();
        });
    }
}
