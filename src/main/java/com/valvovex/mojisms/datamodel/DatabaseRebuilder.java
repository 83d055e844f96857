package com.valvovex.mojisms.datamodel;

import android.database.sqlite.SQLiteDatabase;

import com.valvovex.mojisms.datamodel.data.Conversation;

/**
 * Throws away every table and view and creates the current schema again. All stored data is lost.
 */
public class DatabaseRebuilder {

    private DatabaseRebuilder() {
    }

    public static void rebuild(SQLiteDatabase db) {
        db.execSQL("DROP VIEW IF EXISTS " + Conversation.getViewName());
        for (String table : EventBubbleLayout.TABLE_NAMES) {
            db.execSQL("DROP TABLE IF EXISTS " + table);
        }
        // Tables of older versions that the current schema no longer has.
        db.execSQL("DROP TABLE IF EXISTS groups");
        EventBubbleLayout.createDatabase(db);
    }
}
