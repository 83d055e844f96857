/*
 * Holds the per-conversation settings read from one database row, with COLUMNS giving the
 * projection that fromCursor reads by position.
 */
package com.valvovex.mojisms.datamodel.data;

import android.database.Cursor;

public class ConversationInfo {
    public long id;
    public String name;
    public boolean notificationEnabled;
    public String notificationSoundUri;
    public boolean notificationVibration;
    public boolean stickOnTop;
    public String backgroundUri;

    /**
     * Order matters: fromCursor reads each column by its index in this array, so a query must use
     * this projection unchanged or the fields shift.
     */
    public static String[] COLUMNS = new String[]{
            "_id",
            "name",
            "notification_enabled",
            "notification_sound_uri",
            "notification_vibration",
            "stick_on_top",
            "background_uri",
            "is_saved"
    };

    /**
     * Filled from is_saved, the last entry in COLUMNS, at index 7.
     */
    public boolean saved;

    /**
     * Integer flags become true only when the stored value is exactly 1, so 0, 2 or any other
     * value reads as false.
     */
    public static ConversationInfo fromCursor(Cursor cursor) {
        ConversationInfo conversationInfo = new ConversationInfo();
        conversationInfo.id = cursor.getLong(0);
        conversationInfo.name = cursor.getString(1);
        conversationInfo.notificationEnabled = cursor.getInt(2) == 1;
        conversationInfo.notificationSoundUri = cursor.getString(3);
        conversationInfo.notificationVibration = cursor.getInt(4) == 1;
        conversationInfo.stickOnTop = cursor.getInt(5) == 1;
        conversationInfo.backgroundUri = cursor.getString(6);
        conversationInfo.saved = cursor.getInt(7) == 1;
        return conversationInfo;
    }

}
