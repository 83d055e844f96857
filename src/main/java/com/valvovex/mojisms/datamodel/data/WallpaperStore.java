/*
 * Bundles the writer, reader and deleter that StorIO uses to map WallpaperRecord objects onto the
 * wallpapers table.
 */
package com.valvovex.mojisms.datamodel.data;

import com.pushtorefresh.storio.sqlite.SQLiteTypeMapping;

public class WallpaperStore extends SQLiteTypeMapping<WallpaperRecord> {
    public WallpaperStore() {
        super(
                new WallpaperWriter(),
                new WallpaperReader(),
                new WallpaperDeleter()
        );
    }
}
