/*
 * Builds the StorIO delete for a StickerPackage2, removing the sticker_package row whose id equals
 * the package's id.
 */
package com.valvovex.mojisms.datamodel.data;

import com.pushtorefresh.storio.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio.sqlite.queries.DeleteQuery;

public class StickerPackQuery extends DefaultDeleteResolver<StickerPackage2> {

    @Override
    public DeleteQuery mapToDeleteQuery(StickerPackage2 stickerPack) {
        return DeleteQuery.builder()
                .table("sticker_package")
                .where("id = ?")
                .whereArgs(new Integer[] {stickerPack.id})
                .build();
    }
}
