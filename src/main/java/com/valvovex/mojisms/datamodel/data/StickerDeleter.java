/*
 * Builds the StorIO delete for a Sticker, aimed at the stickers row whose id equals the sticker's
 * id; StickerStore uses it as its delete resolver.
 */
package com.valvovex.mojisms.datamodel.data;

import com.pushtorefresh.storio.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio.sqlite.queries.DeleteQuery;

public class StickerDeleter extends DefaultDeleteResolver<Sticker> {
    @Override
    public DeleteQuery mapToDeleteQuery(Sticker sticker) {
        return DeleteQuery.builder()
                .table("stickers")
                .where("id = ?")
                .whereArgs(new Integer[]{sticker.id})
                .build();
    }
}
