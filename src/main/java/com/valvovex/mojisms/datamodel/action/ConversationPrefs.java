package com.valvovex.mojisms.datamodel.action;

import android.content.ContentValues;
import android.database.Cursor;

import com.valvovex.mojisms.datamodel.DataManager;
import com.valvovex.mojisms.datamodel.DataModel;
import com.valvovex.mojisms.datamodel.MessagingContentProvider;

/**
 * Stores the settings of one conversation.
 */
public class ConversationPrefs {

    private ConversationPrefs() {
    }

    public static void setMuted(final String conversationId, final boolean muted) {
        update(conversationId, "notification_enabled", muted ? 0 : 1);
    }

    public static void setVibrate(final String conversationId, final boolean vibrate) {
        update(conversationId, "notification_vibration", vibrate ? 1 : 0);
    }

    public static void setSaveConversation(final String conversationId, final boolean save) {
        update(conversationId, "archive_status", save ? 0 : 1);
    }

    public static void setSound(final String conversationId, final String soundUri) {
        final ContentValues values = new ContentValues();
        values.put("notification_sound_uri", soundUri);
        update(conversationId, values);
    }

    public static void setSticky(final String conversationId, final boolean sticky) {
        update(conversationId, "sticky", sticky ? 1 : 0);
    }

    public static void setSignature(final String conversationId, final String signature) {
        final ContentValues values = new ContentValues();
        values.put("signature_info", signature);
        update(conversationId, values);
    }

    public static void setSignatureEnabled(final String conversationId, final boolean enabled) {
        update(conversationId, "signature_on", enabled ? 1 : 0);
    }

    /**
     * Marks the conversation's participants as favourite contacts.
     */
    public static void setFavorite(final String conversationId, final boolean favorite) {
        BaseAction.runOnActionThread(() -> {
            final ContentValues values = new ContentValues();
            values.put("favorite", favorite ? 1 : 0);
            DataManager.getInstance().getDatabase().update("participants", values,
                    "sub_id=-2 AND _id IN (SELECT participant_id FROM conversation_participants"
                            + " WHERE conversation_id=?)", new String[]{conversationId});
            MessagingContentProvider.notifyConversationMetadataChanged(conversationId);
        });
    }

    /**
     * Stores the conversation's background in its conversation_preferences row (created when
     * missing).
     */
    public static void setBackground(final String conversationId, final String background) {
        BaseAction.runOnActionThread(() -> {
            final DataModel db = DataManager.getInstance().getDatabase();
            final ContentValues values = new ContentValues();
            values.put("background", background);
            final Cursor cursor = db.query("conversation_preferences", new String[]{"_id"},
                    "conversation_id=?", new String[]{conversationId}, null);
            try {
                if (cursor.moveToFirst()) {
                    db.update("conversation_preferences", values, "_id=?",
                            new String[]{cursor.getString(0)});
                } else {
                    values.put("conversation_id", conversationId);
                    db.insert("conversation_preferences", values);
                }
            } finally {
                cursor.close();
            }
            MessagingContentProvider.notifyConversationMetadataChanged(conversationId);
        });
    }

    private static void update(final String conversationId, final String column, final int value) {
        final ContentValues values = new ContentValues();
        values.put(column, value);
        update(conversationId, values);
    }

    private static void update(final String conversationId, final ContentValues values) {
        BaseAction.runOnActionThread(() -> {
            DataManager.getInstance().getDatabase().update("conversations", values, "_id=?",
                    new String[]{conversationId});
            MessagingContentProvider.notifyConversationMetadataChanged(conversationId);
        });
    }
}
