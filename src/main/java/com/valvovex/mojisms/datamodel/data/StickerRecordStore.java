package com.valvovex.mojisms.datamodel.data;

public class StickerRecordStore extends com.a.a.c.b_2<StickerRecord> {
    /**
     * Writer, reader and deleter must all target the same "sticker_record" table.
     */
    public StickerRecordStore() {
        super(
            new StickerRecordWriter(),
            new StickerRecordReader(),
            new StickerRecordDeleter()
        );
    }
}
