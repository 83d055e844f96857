package com.valvovex.mojisms.datamodel.data;

import android.content.ContentValues;

public class StickerRecordWriter extends com.a.a.c.b.d.a_2<StickerRecord> {
    @Override
    public com.a.a.c.c.b_2 a(StickerRecord sticker) {
        // Targets "sticker_record"; rows are matched on id elsewhere, so id must be set.
        return com.a.a.c.c.b_2.c()
                .a("sticker_record")
                .a();
    }

    @Override
    public com.a.a.c.c.e_2 b(StickerRecord sticker) {
        return com.a.a.c.c.e_2.d()
                .a("sticker_record")
                .a("id = ?")
                .a(new Integer[]{sticker.id})
                .a();
    }

    @Override
    public ContentValues c(StickerRecord sticker) {
        // Capacity 4 equals the columns put below; id is written explicitly rather than left to
        // the database.
        final ContentValues values = new ContentValues(4);
        values.put("id", sticker.id);
        values.put("package_id", sticker.packageId);
        values.put("unicode", sticker.unicode);
        // Columns use snake_case here, unlike the "packageId" column of "stickers".
        values.put("send_count", sticker.sendCount);
        return values;
    }
}
