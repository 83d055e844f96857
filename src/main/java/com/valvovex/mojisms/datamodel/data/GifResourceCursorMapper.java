/*
 * Turns a row of the GIF resources table into a GifResource, looking each column up by name;
 * StorIO calls mapFromCursor for every row.
 */
package com.valvovex.mojisms.datamodel.data;

import android.database.Cursor;
import com.pushtorefresh.storio.sqlite.operations.get.DefaultGetResolver;

public class GifResourceCursorMapper extends DefaultGetResolver {
    @Override
    public Object mapFromCursor(Cursor cursor) {
        return readRow(cursor);
    }

    public GifResource readRow(Cursor cursor) {
        GifResource gifResource = new GifResource();
        // _id and both category columns are copied only when non-NULL, so a missing category stays
        // null rather than taking a numeric value.
        if (!cursor.isNull(cursor.getColumnIndex("_id"))) {
            gifResource.id = cursor.getLong(cursor.getColumnIndex("_id"));
        }

        if (!cursor.isNull(cursor.getColumnIndex("first_category"))) {
            gifResource.firstCategory = cursor.getInt(cursor.getColumnIndex("first_category"));
        }

        if (!cursor.isNull(cursor.getColumnIndex("secondary_category"))) {
            gifResource.secondaryCategory = cursor.getInt(cursor.getColumnIndex("secondary_category"));
        }

        // file_path is read without a NULL check; it is the key the delete and update resolvers
        // match on.
        gifResource.filePath = cursor.getString(cursor.getColumnIndex("file_path"));
        return gifResource;
    }
}
