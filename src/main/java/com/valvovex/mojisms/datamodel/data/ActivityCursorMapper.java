/*
 * Turns one row of the activities table into an EventEntity, reading the same column names that
 * ActivityTable writes. StorIO calls mapFromCursor for each row of a get query, and it hands off
 * to toActivity, which callers can also use directly on a cursor they already hold.
 */
package com.valvovex.mojisms.datamodel.data;

import android.database.Cursor;
import com.pushtorefresh.storio.sqlite.operations.get.DefaultGetResolver;

public class ActivityCursorMapper extends DefaultGetResolver {
    /**
     * Returns Object because the resolver is used without a type argument, but the value is always
     * an EventEntity.
     */
    @Override
    public Object mapFromCursor(Cursor cursor) {
        return toActivity(cursor);
    }

    public EventEntity toActivity(Cursor cursor) {
        EventEntity activity = new EventEntity();
        // Numeric columns are checked for SQL NULL first, so a NULL leaves the field as a new
        // EventEntity has it instead of reading as 0.
        if (!cursor.isNull(cursor.getColumnIndex("_id"))) {
            activity.id = cursor.getLong(cursor.getColumnIndex("_id"));
        }

        if (!cursor.isNull(cursor.getColumnIndex("activity_id"))) {
            activity.activityId = cursor.getLong(cursor.getColumnIndex("activity_id"));
        }

        // Text columns need no check, since getString yields null for a NULL column.
        activity.title = cursor.getString(cursor.getColumnIndex("title"));

        if (!cursor.isNull(cursor.getColumnIndex("time"))) {
            activity.time = cursor.getLong(cursor.getColumnIndex("time"));
        }

        activity.addressName = cursor.getString(cursor.getColumnIndex("address_name"));
        activity.addressDetail = cursor.getString(cursor.getColumnIndex("address_detail"));
        activity.addressLatitude = cursor.getString(cursor.getColumnIndex("address_latitude"));
        activity.addressLongitude = cursor.getString(cursor.getColumnIndex("address_longitude"));

        activity.organizerNumber = cursor.getString(cursor.getColumnIndex("organizer_number"));

        activity.invitees = cursor.getString(cursor.getColumnIndex("invitees"));
        activity.inviteesNotReplied = cursor.getString(cursor.getColumnIndex("invitees_not_replied"));
        activity.inviteesAccepted = cursor.getString(cursor.getColumnIndex("invitees_accepted"));
        activity.inviteesRefused = cursor.getString(cursor.getColumnIndex("invitees_refused"));

        activity.detail = cursor.getString(cursor.getColumnIndex("detail"));
        activity.url = cursor.getString(cursor.getColumnIndex("url"));

        // Stored as 1 or 0, and only 1 reads back as true, so any other non-null value gives
        // false.
        if (!cursor.isNull(cursor.getColumnIndex("is_organiser"))) {
            activity.isOrganizer = cursor.getInt(cursor.getColumnIndex("is_organiser")) == 1;
        }
        if (!cursor.isNull(cursor.getColumnIndex("is_join"))) {
            // Kept as the raw int, unlike is_organiser, which becomes a boolean.
            activity.isJoin = cursor.getInt(cursor.getColumnIndex("is_join"));
        }

        if (!cursor.isNull(cursor.getColumnIndex("update_time"))) {
            activity.updateTime = cursor.getLong(cursor.getColumnIndex("update_time"));
        }

        return activity;
    }
}
