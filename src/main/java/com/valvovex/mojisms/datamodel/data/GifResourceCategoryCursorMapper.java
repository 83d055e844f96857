/*
 * Turns a row of the GIF resource category table into a CategoryInfo, looking up each column by
 * name; StorIO calls mapFromCursor per row.
 */
package com.valvovex.mojisms.datamodel.data;

import android.database.Cursor;
import com.pushtorefresh.storio.sqlite.operations.get.DefaultGetResolver;

public class GifResourceCategoryCursorMapper extends DefaultGetResolver {
    @Override
    public Object mapFromCursor(Cursor cursor) {
        return readRow(cursor);
    }

    public CategoryInfo readRow(Cursor cursor) {
        CategoryInfo category = new CategoryInfo();
        // _id, level and parent_id are each copied only when non-NULL, so a NULL column leaves the
        // field at its default.
        if (!cursor.isNull(cursor.getColumnIndex("_id"))) {
            category.id = cursor.getInt(cursor.getColumnIndex("_id"));
        }
        // name is read with no NULL check.
        category.name = cursor.getString(cursor.getColumnIndex("name"));

        if (!cursor.isNull(cursor.getColumnIndex("level"))) {
            category.level = cursor.getInt(cursor.getColumnIndex("level"));
        }

        if (!cursor.isNull(cursor.getColumnIndex("parent_id"))) {
            category.parentId = cursor.getInt(cursor.getColumnIndex("parent_id"));
        }

        return category;

    }
}
