/*
 * Turns one row of the conversation_preferences table into a ConversationPreferences object for
 * StorIO reads. Each column is looked up by name. Nullable numeric and flag columns are copied
 * only when they are not NULL, so a NULL leaves that field as the new object set it. Text columns
 * are copied as they are. Flags are stored as integers, and only the value 1 reads as true.
 */
package com.valvovex.mojisms.datamodel.data;

import android.database.Cursor;
import com.pushtorefresh.storio.sqlite.operations.get.DefaultGetResolver;

public class ConversationPreferencesCursorMapper extends DefaultGetResolver<ConversationPreferences> {

    /**
     * Does no work of its own and simply hands the cursor to mapFromCursor, so both entry points
     * give the same result.
     */
    public ConversationPreferences a(Cursor cursor) {
        return mapFromCursor(cursor);
    }

    /**
     * Reads only the cursor's current row and never moves it, so the caller must position the
     * cursor first. Builds a fresh object on every call.
     */
    public ConversationPreferences mapFromCursor(Cursor cursor) {
        ConversationPreferences conversationPreferences = new ConversationPreferences();
        // Calling getInt or getLong on a NULL column would give 0. The isNull guard keeps that 0
        // from standing in for a missing value.
        if (!cursor.isNull(cursor.getColumnIndex("_id"))) {
            conversationPreferences.id = cursor.getLong(cursor.getColumnIndex("_id"));
        }
        // Text columns skip the null check because getString already returns null for a SQL NULL,
        // so the field just becomes null.
        conversationPreferences.conversationId = cursor.getString(cursor.getColumnIndex("conversation_id"));
        if (!cursor.isNull(cursor.getColumnIndex("theme_color"))) {
            conversationPreferences.themeColor = cursor.getInt(cursor.getColumnIndex("theme_color"));
        }
        conversationPreferences.background = cursor.getString(cursor.getColumnIndex("background"));
        if (!cursor.isNull(cursor.getColumnIndex("enable_notification"))) {
            // Any stored value other than 1, for example 0 or 2, maps to false. This matches the
            // 1/0 that SQLite stores for the Boolean values the write resolver puts.
            conversationPreferences.enableNotification = cursor.getInt(cursor.getColumnIndex("enable_notification")) == 1;
        }
        if (!cursor.isNull(cursor.getColumnIndex("enable_notification_led"))) {
            conversationPreferences.enableNotificationLed = cursor.getInt(cursor.getColumnIndex("enable_notification_led")) == 1;
        }
        if (!cursor.isNull(cursor.getColumnIndex("notification_led_color"))) {
            conversationPreferences.notificationLedColor = cursor.getInt(cursor.getColumnIndex("notification_led_color"));
        }
        if (!cursor.isNull(cursor.getColumnIndex("private_notifications_settings"))) {
            conversationPreferences.privateNotificationsSettings = cursor.getInt(cursor.getColumnIndex("private_notifications_settings"));
        }
        if (!cursor.isNull(cursor.getColumnIndex("wake_phone"))) {
            conversationPreferences.wakePhone = cursor.getInt(cursor.getColumnIndex("wake_phone")) == 1;
        }
        if (!cursor.isNull(cursor.getColumnIndex("show_ticker"))) {
            conversationPreferences.showTicker = cursor.getInt(cursor.getColumnIndex("show_ticker")) == 1;
        }
        if (!cursor.isNull(cursor.getColumnIndex("enable_vibration"))) {
            conversationPreferences.enableVibration = cursor.getInt(cursor.getColumnIndex("enable_vibration")) == 1;
        }
        // Like the other text columns, a NULL sound gives a null field, not an empty string.
        conversationPreferences.notificationSound = cursor.getString(cursor.getColumnIndex("notification_sound"));
        if (!cursor.isNull(cursor.getColumnIndex("show_call_button"))) {
            conversationPreferences.showCallButton = cursor.getInt(cursor.getColumnIndex("show_call_button")) == 1;
        }
        if (!cursor.isNull(cursor.getColumnIndex("enable_dismissed_red"))) {
            conversationPreferences.enableDismissedRed = cursor.getInt(cursor.getColumnIndex("enable_dismissed_red")) == 1;
        }
        return conversationPreferences;
    }
}
