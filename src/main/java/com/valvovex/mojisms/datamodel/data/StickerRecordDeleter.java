/*
 * Builds the StorIO delete for a StickerRecord, aimed at the sticker_record row whose id equals
 * the record's id; StickerRecordStore plugs it in as its delete resolver.
 */
package com.valvovex.mojisms.datamodel.data;

import com.pushtorefresh.storio.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio.sqlite.queries.DeleteQuery;

public class StickerRecordDeleter extends DefaultDeleteResolver<StickerRecord> {
    @Override
    public DeleteQuery mapToDeleteQuery(StickerRecord sticker) {
        return DeleteQuery.builder()
                .table("sticker_record")
                .where("id = ?")
                .whereArgs(new Integer[]{sticker.id})
                .build();
    }
}
