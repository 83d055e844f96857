/*
 * StorIO get resolver that reads one theme row into a ThemeRecord by column name.
 */
package com.valvovex.mojisms.datamodel.data;

import android.database.Cursor;
import com.pushtorefresh.storio.sqlite.operations.get.DefaultGetResolver;

public class ThemeReader extends DefaultGetResolver {
    @Override
    public Object mapFromCursor(Cursor cursor) {
        return this.readTheme(cursor);
    }

    public ThemeRecord readTheme(Cursor cursor) {
        ThemeRecord themeRecord = new ThemeRecord();
        // Only id is read as an integer, with no null check; every other column, size included, is
        // copied as a string. The names, such as camelCase packageName, must match those
        // ThemeWriter writes.
        themeRecord.id = cursor.getInt(cursor.getColumnIndex("id"));
        themeRecord.name = cursor.getString(cursor.getColumnIndex("name"));
        themeRecord.cover = cursor.getString(cursor.getColumnIndex("cover"));
        themeRecord.desc = cursor.getString(cursor.getColumnIndex("desc"));
        themeRecord.images = cursor.getString(cursor.getColumnIndex("images"));
        themeRecord.path = cursor.getString(cursor.getColumnIndex("path"));
        themeRecord.packageName = cursor.getString(cursor.getColumnIndex("packageName"));
        themeRecord.size = cursor.getString(cursor.getColumnIndex("size"));
        themeRecord.url = cursor.getString(cursor.getColumnIndex("url"));
        return themeRecord;
    }
}
