/*
 * Maps a GifResource to the GIF resources table for StorIO puts, treating file_path as the row
 * identity for updates.
 */
package com.valvovex.mojisms.datamodel.data;

import android.content.ContentValues;
import com.pushtorefresh.storio.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio.sqlite.queries.UpdateQuery;

public class GifResourceWriteResolver extends DefaultPutResolver<GifResource> {
    @Override
    public InsertQuery mapToInsertQuery(GifResource data) {
        return InsertQuery.builder()
                .table("gif_resources")
                .build();
    }

    @Override
    public UpdateQuery mapToUpdateQuery(GifResource data) {
        // Matching on file_path means a put with an existing path updates that row, even when the
        // object's id differs from the stored _id.
        return UpdateQuery.builder()
                .table("gif_resources")
                .where("file_path = ?")
                .whereArgs(new String[]{data.filePath}).build();
    }

    @Override
    public ContentValues mapToContentValues(GifResource data) {
        // _id is written too, so an update by file_path also overwrites the stored _id with
        // data.id.
        ContentValues values = new ContentValues(4);
        values.put("_id", data.id);
        values.put("first_category", data.firstCategory);
        values.put("secondary_category", data.secondaryCategory);
        values.put("file_path", data.filePath);
        return values;
    }
}
