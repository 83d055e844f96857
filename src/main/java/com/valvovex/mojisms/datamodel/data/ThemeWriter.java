package com.valvovex.mojisms.datamodel.data;

import android.content.ContentValues;

public class ThemeWriter extends com.a.a.c.b.d.a_2<ThemeRecord> {
    @Override
    public com.a.a.c.c.b_2 a(ThemeRecord theme) {
        return com.a.a.c.c.b_2.c()
                .a("theme")
                .a();
    }

    @Override
    public com.a.a.c.c.e_2 b(ThemeRecord theme) {
        return com.a.a.c.c.e_2.d()
                .a("theme")
                .a("id = ?")
                .a(new Integer[]{theme.id})
                .a();
    }

    @Override
    public ContentValues c(ThemeRecord theme) {
        // Capacity 9 equals the columns put below; keep it in step with ThemeReader.
        final ContentValues values = new ContentValues(9);
        // id is written explicitly and is also the key that ThemeDeleter matches on.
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
