package com.valvovex.mojisms.datamodel.data;

public class GifResourceDeleteOperation extends com.a.a.c.b.a.a_2<GifResource> {
    @Override
    public com.a.a.c.c.a_2 a(GifResource data) {
        // Deletes by file_path, so every row sharing that path is removed.
        return com.a.a.c.c.a_2.d()
                .a("gif_resources")
                .a("file_path = ?")
                .a(new String[]{data.filePath}).a();
    }
}
