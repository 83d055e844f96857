/*
 * Maps a GifCollection to the GIF collection table for StorIO puts, giving the insert and update
 * targets and the column values.
 */
package com.valvovex.mojisms.datamodel.data;

import android.content.ContentValues;
import com.pushtorefresh.storio.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio.sqlite.queries.UpdateQuery;

public class GifCollectionWriteResolver extends DefaultPutResolver<GifCollection> {
    @Override
    public InsertQuery mapToInsertQuery(GifCollection data) {
        // No values here; the columns inserted come from mapToContentValues.
        return InsertQuery.builder()
                .table("gif_collection_table")
                .build();
    }

    @Override
    public UpdateQuery mapToUpdateQuery(GifCollection data) {
        // DefaultPutResolver uses this where clause to check for an existing row with this _id,
        // updating it if found and inserting otherwise.
        return UpdateQuery.builder()
                .table("gif_collection_table")
                .where("_id = ?")
                .whereArgs(new Integer[]{data.id}).build();
    }

    @Override
    public ContentValues mapToContentValues(GifCollection data) {
        // All three columns are put even when null, so a null timestamp is written as NULL rather
        // than left out.
        ContentValues values = new ContentValues(3);
        values.put("_id", data.id);
        values.put("uri", data.uri);
        values.put("timestamp", data.timestamp);
        return values;
    }
}
