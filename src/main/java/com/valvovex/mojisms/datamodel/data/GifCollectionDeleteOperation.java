/*
 * Builds the StorIO delete for a GifCollection, removing the row whose _id matches the object's
 * id.
 */
package com.valvovex.mojisms.datamodel.data;

import com.pushtorefresh.storio.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio.sqlite.queries.DeleteQuery;

public class GifCollectionDeleteOperation extends DefaultDeleteResolver<GifCollection> {
    @Override
    public DeleteQuery mapToDeleteQuery(GifCollection data) {
        return DeleteQuery.builder()
                .table("gif_collection_table")
                .where("_id = ?")
                .whereArgs(new Integer[]{data.id}).build();
    }
}
