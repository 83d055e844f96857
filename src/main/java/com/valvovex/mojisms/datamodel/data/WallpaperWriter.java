package com.valvovex.mojisms.datamodel.data;

import android.content.ContentValues;

public class WallpaperWriter extends com.a.a.c.b.d.a_2<WallpaperRecord> {
    @Override
    public com.a.a.c.c.b_2 a(WallpaperRecord wallpaper) {
        return com.a.a.c.c.b_2.c()
                .a("wallpapers")
                .a();
    }

    @Override
    public com.a.a.c.c.e_2 b(WallpaperRecord wallpaper) {
        // Rows are matched by uri rather than by a numeric id, unlike the other tables here.
        return com.a.a.c.c.e_2.d()
                .a("wallpapers")
                .a("uri = ?")
                .a(new String[]{wallpaper.uri})
                .a();
    }

    @Override
    public ContentValues c(WallpaperRecord wallpaper) {
        // Capacity 2 equals the two columns put below.
        final ContentValues values = new ContentValues(2);
        values.put("uri", wallpaper.uri);
        values.put("choose_count", wallpaper.chooseCount);
        return values;
    }
}
