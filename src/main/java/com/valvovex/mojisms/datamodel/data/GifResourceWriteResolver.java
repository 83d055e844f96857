package com.valvovex.mojisms.datamodel.data;

import android.content.ContentValues;

public class GifResourceWriteResolver extends com.a.a.c.b.d.a_2<GifResource> {
    @Override
    public com.a.a.c.c.b_2 a(GifResource data) {
        return com.a.a.c.c.b_2.c()
                .a("gif_resources")
                .a();
    }

    @Override
    public com.a.a.c.c.e_2 b(GifResource data) {
        // Updates match on file_path, so the path itself cannot be changed through an update.
        return com.a.a.c.c.e_2.d()
                .a("gif_resources")
                .a("file_path = ?")
                .a(new String[]{data.filePath}).a();
    }

    @Override
    public ContentValues c(GifResource data) {
        ContentValues values = new ContentValues(4);
        // A null id is written as NULL; updates locate the row by file_path, not by id.
        values.put("_id", data.id);
        values.put("first_category", data.firstCategory);
        values.put("secondary_category", data.secondaryCategory);
        values.put("file_path", data.filePath);
        return values;
    }
}
