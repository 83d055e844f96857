/*
 * StorIO put resolver for ThemeRecord rows in theme: updates match on id, inserts simply target
 * the table, and both write the nine values built by mapToContentValues.
 */
package com.valvovex.mojisms.datamodel.data;

import android.content.ContentValues;
import com.pushtorefresh.storio.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio.sqlite.queries.UpdateQuery;

public class ThemeWriter extends DefaultPutResolver<ThemeRecord> {
    @Override
    public InsertQuery mapToInsertQuery(ThemeRecord theme) {
        return InsertQuery.builder()
                .table("theme")
                .build();
    }

    @Override
    public UpdateQuery mapToUpdateQuery(ThemeRecord theme) {
        return UpdateQuery.builder()
                .table("theme")
                .where("id = ?")
                .whereArgs(new Integer[]{theme.id})
                .build();
    }

    @Override
    public ContentValues mapToContentValues(ThemeRecord theme) {
        // Capacity 9 equals the columns written, and id is among them, so a stored theme keeps the
        // id the caller set. The names must match what ThemeReader reads, such as packageName and
        // desc.
        final ContentValues values = new ContentValues(9);
        values.put("id", theme.id);
        values.put("name", theme.name);
        values.put("cover", theme.cover);
        values.put("desc", theme.desc);
        values.put("images", theme.images);
        values.put("path", theme.path);
        values.put("packageName", theme.packageName);
        values.put("size", theme.size);
        values.put("url", theme.url);
        return values;
    }
}
