package com.valvovex.mojisms.datamodel.data;

public class WallpaperDeleter extends com.a.a.c.b.a.a_2<WallpaperRecord> {
    @Override
    public com.a.a.c.c.a_2 a(WallpaperRecord wallpaper) {
        // Matches on the uri text, so the same uri written differently will not match.
        return com.a.a.c.c.a_2.d()
                .a("wallpapers")
                .a("uri = ?")
                .a(new String[]{wallpaper.uri})
                .a();
    }
}
