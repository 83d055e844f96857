package com.valvovex.mojisms.datamodel.action;

import android.content.ContentValues;

import com.valvovex.mojisms.datamodel.DataManager;
import com.valvovex.mojisms.datamodel.MessagingContentProvider;

/**
 * Takes a conversation out of the way of the quick reply screen.
 */
public class ConversationDeleteActions {

    private ConversationDeleteActions() {
    }

    /**
     * Keeps the conversation for later: it is pinned to the top of the conversation list.
     */
    public static void markAsTodo(final String conversationId) {
        BaseAction.runOnActionThread(() -> {
            final ContentValues values = new ContentValues();
            values.put("sticky", 1);
            DataManager.getInstance().getDatabase().update("conversations", values, "_id=?",
                    new String[]{conversationId});
            MessagingContentProvider.notifyConversationListChanged();
        });
    }
}
