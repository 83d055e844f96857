/*
 * Builds the StorIO delete for a WallpaperRecord; rows in wallpapers are keyed by uri rather than
 * by a numeric id, so the record's uri string selects the row.
 */
package com.valvovex.mojisms.datamodel.data;

import com.pushtorefresh.storio.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio.sqlite.queries.DeleteQuery;

public class WallpaperDeleter extends DefaultDeleteResolver<WallpaperRecord> {
    @Override
    public DeleteQuery mapToDeleteQuery(WallpaperRecord wallpaper) {
        return DeleteQuery.builder()
                .table("wallpapers")
                .where("uri = ?")
                .whereArgs(new String[]{wallpaper.uri})
                .build();
    }
}
