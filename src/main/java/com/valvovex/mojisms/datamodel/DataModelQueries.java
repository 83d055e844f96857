package com.valvovex.mojisms.datamodel;

import android.database.Cursor;

/**
 * Counts over the messaging database.
 */
public class DataModelQueries {

    private DataModelQueries() {
    }

    /**
     * The number of unread received messages.
     */
    public static Integer queryCount(final DataModel db) {
        final Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM messages WHERE read = 0 "
                + "AND message_status >= ?", new String[]{"100"});
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }
}
