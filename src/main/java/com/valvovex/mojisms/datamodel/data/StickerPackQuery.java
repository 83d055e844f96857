package com.valvovex.mojisms.datamodel.data;

/**
 * Selects the sticker_package row whose id equals stickerPack.id.
 */
public class StickerPackQuery extends com.a.a.c.b.a.a_2<StickerPackage2> {

    @Override
    public com.a.a.c.c.a_2 a(StickerPackage2 stickerPack) {
        return com.a.a.c.c.a_2.d()
                .a("sticker_package")
                .a("id = ?")
                .a(new Integer[] {stickerPack.id})
                .a();
    }
}
