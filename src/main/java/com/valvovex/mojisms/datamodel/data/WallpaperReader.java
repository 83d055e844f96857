/*
 * StorIO get resolver that reads one wallpapers row into a WallpaperRecord.
 */
package com.valvovex.mojisms.datamodel.data;

import android.database.Cursor;
import com.pushtorefresh.storio.sqlite.operations.get.DefaultGetResolver;

public class WallpaperReader extends DefaultGetResolver {
    @Override
    public Object mapFromCursor(Cursor cursor) {
        return this.readWallpaper(cursor);
    }

    public WallpaperRecord readWallpaper(Cursor cursor) {
        WallpaperRecord wallpaperRecord = new WallpaperRecord();
        wallpaperRecord.uri = cursor.getString(cursor.getColumnIndex("uri"));
        // A NULL choose_count is skipped, so the field keeps its default of 0 and chooseCount is
        // never null after a read.
        if (!cursor.isNull(cursor.getColumnIndex("choose_count")))
            wallpaperRecord.chooseCount = cursor.getInt(cursor.getColumnIndex("choose_count"));
        return wallpaperRecord;
    }
}
