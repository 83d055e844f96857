package com.valvovex.mojisms.datamodel;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * The app's messaging database as the data layer sees it. Obtained through
 * {@link DataManager#getDatabase()}; every call goes to the one writable database of
 * {@link EventBubbleLayout}.
 */
public class DataModel {
    private final EventBubbleLayout helper;

    DataModel(EventBubbleLayout helper) {
        this.helper = helper;
    }

    private SQLiteDatabase db() {
        return helper.getWritableDatabase();
    }

    public void beginTransaction() {
        db().beginTransaction();
    }

    public void setTransactionSuccessful() {
        db().setTransactionSuccessful();
    }

    public void endTransaction() {
        db().endTransaction();
    }

    public void execSQL(String sql) {
        db().execSQL(sql);
    }

    public Cursor rawQuery(String sql, String[] selectionArgs) {
        return db().rawQuery(sql, selectionArgs);
    }

    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
                        String orderBy) {
        return db().query(table, columns, selection, selectionArgs, null, null, orderBy);
    }

    public long insert(String table, ContentValues values) {
        return db().insert(table, null, values);
    }

    public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        return db().update(table, values, whereClause, whereArgs);
    }

    public int delete(String table, String whereClause, String[] whereArgs) {
        return db().delete(table, whereClause, whereArgs);
    }
}
