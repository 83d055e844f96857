/*
 * Maps a CategoryInfo to the GIF resource category table for StorIO puts: insert target, update by
 * _id and the four column values.
 */
package com.valvovex.mojisms.datamodel.data;

import android.content.ContentValues;
import com.pushtorefresh.storio.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio.sqlite.queries.UpdateQuery;

public class GifResourceCategoryWriteResolver extends DefaultPutResolver<CategoryInfo> {
    @Override
    public InsertQuery mapToInsertQuery(CategoryInfo data) {
        return InsertQuery.builder()
                .table("gif_resource_category")
                .build();
    }

    @Override
    public UpdateQuery mapToUpdateQuery(CategoryInfo data) {
        // DefaultPutResolver checks for a row matching this _id and updates it if present,
        // otherwise it runs the insert.
        return UpdateQuery.builder()
                .table("gif_resource_category")
                .where("_id = ?")
                .whereArgs(new Integer[]{data.id}).build();
    }

    @Override
    public ContentValues mapToContentValues(CategoryInfo data) {
        // Writes the same four columns the category cursor mapper reads back, so a put followed by
        // a get round-trips every field.
        ContentValues values = new ContentValues(4);
        values.put("_id", data.id);
        values.put("name", data.name);
        values.put("level", data.level);
        values.put("parent_id", data.parentId);
        return values;
    }
}
