package com.valvovex.mojisms.datamodel.data;

public class StickerStore extends com.a.a.c.b_2<Sticker> {
    /**
     * Writer, reader and deleter must all target the same "stickers" table.
     */
    public StickerStore() {
        super(
            new StickerWriter(),
            new StickerReader(),
            new StickerDeleter()
        );
    }
}
