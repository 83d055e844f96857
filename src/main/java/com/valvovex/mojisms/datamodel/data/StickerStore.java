/*
 * Bundles the writer, reader and deleter that StorIO uses to map Sticker objects onto the stickers
 * table.
 */
package com.valvovex.mojisms.datamodel.data;

import com.pushtorefresh.storio.sqlite.SQLiteTypeMapping;

public class StickerStore extends SQLiteTypeMapping<Sticker> {
    public StickerStore() {
        super(
            new StickerWriter(),
            new StickerReader(),
            new StickerDeleter()
        );
    }
}
