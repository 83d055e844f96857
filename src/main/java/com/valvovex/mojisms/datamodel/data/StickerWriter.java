package com.valvovex.mojisms.datamodel.data;

import android.content.ContentValues;

public class StickerWriter extends com.a.a.c.b.d.a_2<Sticker> {
    @Override
    public com.a.a.c.c.b_2 a(Sticker sticker) {
        return com.a.a.c.c.b_2.c()
                .a("stickers")
                .a();
    }

    @Override
    public com.a.a.c.c.e_2 b(Sticker sticker) {
        return com.a.a.c.c.e_2.d()
                .a("stickers")
                .a("id = ?")
                .a(new Integer[]{sticker.id})
                .a();
    }

    @Override
    public ContentValues c(Sticker sticker) {
        // Capacity 7 equals the columns put below; keys must match StickerReader's column names.
        final ContentValues values = new ContentValues(7);
        // A null id is written as NULL rather than left out.
        values.put("id", sticker.id);
        values.put("packageId", sticker.packageId);
        values.put("unicode", sticker.unicode);
        values.put("url", sticker.url);
        values.put("name", sticker.name);
        values.put("external_path", sticker.externalPath);
        values.put("internal_path", sticker.internalPath);
        return values;
    }
}
