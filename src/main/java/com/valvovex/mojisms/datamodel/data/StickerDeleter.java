package com.valvovex.mojisms.datamodel.data;

public class StickerDeleter extends com.a.a.c.b.a.a_2<Sticker> {
    @Override
    public com.a.a.c.c.a_2 a(Sticker sticker) {
        // Matches by id only; with a null id, the argument array holds null.
        return com.a.a.c.c.a_2.d()
                .a("stickers")
                .a("id = ?")
                .a(new Integer[]{sticker.id})
                .a();
    }
}
