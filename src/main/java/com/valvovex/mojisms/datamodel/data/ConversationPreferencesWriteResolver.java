/*
 * Tells StorIO how to write a ConversationPreferences object into the conversation_preferences
 * table. mapToContentValues turns every field into its column. The insert query names only the
 * table. The update query finds the row by _id. Column names match those the cursor mapper reads,
 * so a saved object can be read back field for field.
 */
package com.valvovex.mojisms.datamodel.data;

import android.content.ContentValues;
import com.pushtorefresh.storio.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio.sqlite.queries.UpdateQuery;

public class ConversationPreferencesWriteResolver extends DefaultPutResolver<ConversationPreferences> {

    /**
     * An insert needs only the table, because every column, _id included, comes from
     * mapToContentValues.
     */
    @Override
    public InsertQuery mapToInsertQuery(ConversationPreferences conversationPreferences) {
        return InsertQuery.builder()
                .table("conversation_preferences")
                .build();
    }

    /**
     * Only the row whose _id equals the object's id is targeted. An object whose id doesn't match
     * an existing row will not change any row through this query.
     */
    @Override
    public UpdateQuery mapToUpdateQuery(ConversationPreferences conversationPreferences) {
        return UpdateQuery.builder()
                .table("conversation_preferences")
                .where("_id = ?")
                .whereArgs(new Long[]{conversationPreferences.id})
                .build();
    }

    @Override
    public ContentValues mapToContentValues(ConversationPreferences conversationPreferences) {
        // The initial capacity of 14 equals the number of columns put below. Adding a column means
        // adding a put here and a read in the cursor mapper.
        ContentValues contentValues = new ContentValues(14);
        contentValues.put("_id", conversationPreferences.id);
        contentValues.put("conversation_id", conversationPreferences.conversationId);
        contentValues.put("theme_color", conversationPreferences.themeColor);
        contentValues.put("background", conversationPreferences.background);
        // The flag is put as a Boolean, which SQLite stores as 1 or 0. That is the integer form
        // the cursor mapper checks with == 1.
        contentValues.put("enable_notification", conversationPreferences.enableNotification);
        contentValues.put("enable_notification_led", conversationPreferences.enableNotificationLed);
        contentValues.put("notification_led_color", conversationPreferences.notificationLedColor);
        contentValues.put("private_notifications_settings", conversationPreferences.privateNotificationsSettings);
        contentValues.put("wake_phone", conversationPreferences.wakePhone);
        contentValues.put("show_ticker", conversationPreferences.showTicker);
        contentValues.put("enable_vibration", conversationPreferences.enableVibration);
        contentValues.put("notification_sound", conversationPreferences.notificationSound);
        contentValues.put("show_call_button", conversationPreferences.showCallButton);
        contentValues.put("enable_dismissed_red", conversationPreferences.enableDismissedRed);
        return contentValues;
    }
}
