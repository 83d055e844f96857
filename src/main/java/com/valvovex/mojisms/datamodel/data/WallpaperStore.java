package com.valvovex.mojisms.datamodel.data;

public class WallpaperStore extends com.a.a.c.b_2<WallpaperRecord> {
    public WallpaperStore() {
        // Writer, reader and deleter must all target the same "wallpapers" table.
        super(
                new WallpaperWriter(),
                new WallpaperReader(),
                new WallpaperDeleter()
        );
    }
}
