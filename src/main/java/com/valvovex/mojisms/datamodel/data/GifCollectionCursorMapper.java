/*
 * Turns a row of the GIF collection table into a GifCollection, looking each column up by name;
 * StorIO calls mapFromCursor for every row it reads.
 */
package com.valvovex.mojisms.datamodel.data;

import android.database.Cursor;
import com.pushtorefresh.storio.sqlite.operations.get.DefaultGetResolver;

public class GifCollectionCursorMapper extends DefaultGetResolver {
    @Override
    public Object mapFromCursor(Cursor cursor) {
        return readRow(cursor);
    }

    public GifCollection readRow(Cursor cursor) {
        GifCollection gifCollection = new GifCollection();
        // Nullable columns are read only when non-NULL, so the boxed fields keep null instead of a
        // numeric value read from a NULL column.
        if (!cursor.isNull(cursor.getColumnIndex("_id"))) {
            gifCollection.id = cursor.getInt(cursor.getColumnIndex("_id"));
        }

        gifCollection.uri = cursor.getString(cursor.getColumnIndex("uri"));
        if (!cursor.isNull(cursor.getColumnIndex("timestamp"))) {
            gifCollection.timestamp = cursor.getLong(cursor.getColumnIndex("timestamp"));
        }

        return gifCollection;
    }
}
