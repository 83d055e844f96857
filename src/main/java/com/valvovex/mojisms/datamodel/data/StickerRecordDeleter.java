package com.valvovex.mojisms.datamodel.data;

public class StickerRecordDeleter extends com.a.a.c.b.a.a_2<StickerRecord> {
    @Override
    public com.a.a.c.c.a_2 a(StickerRecord sticker) {
        // Matches a single row by id; the other fields of the record are ignored.
        return com.a.a.c.c.a_2.d()
                .a("sticker_record")
                .a("id = ?")
                .a(new Integer[]{sticker.id})
                .a();
    }
}
