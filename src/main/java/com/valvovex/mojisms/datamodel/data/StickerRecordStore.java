/*
 * Bundles the writer, reader and deleter that StorIO uses to map StickerRecord objects onto
 * sticker_record.
 */
package com.valvovex.mojisms.datamodel.data;

import com.pushtorefresh.storio.sqlite.SQLiteTypeMapping;

public class StickerRecordStore extends SQLiteTypeMapping<StickerRecord> {
    public StickerRecordStore() {
        super(
            new StickerRecordWriter(),
            new StickerRecordReader(),
            new StickerRecordDeleter()
        );
    }
}
