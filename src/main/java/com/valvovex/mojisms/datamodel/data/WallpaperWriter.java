/*
 * StorIO put resolver for WallpaperRecord rows in wallpapers. Updates match on uri, so uri serves
 * as the row key for updates as well as deletes.
 */
package com.valvovex.mojisms.datamodel.data;

import android.content.ContentValues;
import com.pushtorefresh.storio.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio.sqlite.queries.UpdateQuery;

public class WallpaperWriter extends DefaultPutResolver<WallpaperRecord> {
    @Override
    public InsertQuery mapToInsertQuery(WallpaperRecord wallpaper) {
        return InsertQuery.builder()
                .table("wallpapers")
                .build();
    }

    @Override
    public UpdateQuery mapToUpdateQuery(WallpaperRecord wallpaper) {
        return UpdateQuery.builder()
                .table("wallpapers")
                .where("uri = ?")
                .whereArgs(new String[]{wallpaper.uri})
                .build();
    }

    @Override
    public ContentValues mapToContentValues(WallpaperRecord wallpaper) {
        // Capacity 2 equals the columns written. A null chooseCount would be stored as NULL, which
        // WallpaperReader turns back into 0.
        final ContentValues values = new ContentValues(2);
        values.put("uri", wallpaper.uri);
        values.put("choose_count", wallpaper.chooseCount);
        return values;
    }
}
