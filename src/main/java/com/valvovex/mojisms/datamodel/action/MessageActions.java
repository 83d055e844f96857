package com.valvovex.mojisms.datamodel.action;

import android.content.ContentValues;
import android.database.Cursor;

import com.valvovex.mojisms.datamodel.ConversationDao;
import com.valvovex.mojisms.datamodel.DataManager;
import com.valvovex.mojisms.datamodel.DataModel;
import com.valvovex.mojisms.datamodel.MessagingContentProvider;

/**
 * Changes to single messages.
 */
public class MessageActions {

    private MessageActions() {
    }

    /**
     * Deletes the message and its parts; its conversation then points at the latest message
     * left, or at none (with no snippet) when none is left.
     */
    public static void deleteMessage(final String messageId) {
        BaseAction.runOnActionThread(() -> {
            final DataModel db = DataManager.getInstance().getDatabase();
            String conversationId = null;
            db.beginTransaction();
            try {
                final Cursor cursor = db.query("messages", new String[]{"conversation_id"},
                        "_id=?", new String[]{messageId}, null);
                try {
                    if (cursor.moveToFirst()) {
                        conversationId = cursor.getString(0);
                    }
                } finally {
                    cursor.close();
                }
                if (conversationId == null) {
                    return;
                }
                db.delete("parts", "message_id=?", new String[]{messageId});
                db.delete("messages", "_id=?", new String[]{messageId});
                final Cursor latest = db.query("messages",
                        new String[]{"_id", "received_timestamp"}, "conversation_id=?",
                        new String[]{conversationId}, "received_timestamp DESC");
                try {
                    if (latest.moveToFirst()) {
                        ConversationDao.updateConversationMetadata(db, conversationId,
                                latest.getString(0), latest.getLong(1),
                                !ConversationDao.getConversation(db, conversationId).saveConversation,
                                null, false);
                    } else {
                        final ContentValues values = new ContentValues();
                        values.putNull("latest_message_id");
                        values.putNull("snippet_text");
                        values.putNull("snippet_content_type");
                        db.update("conversations", values, "_id=?", new String[]{conversationId});
                    }
                } finally {
                    latest.close();
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
            MessagingContentProvider.notifyMessagesChanged(conversationId);
            MessagingContentProvider.notifyConversationListChanged();
        });
    }
}
