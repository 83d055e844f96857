/*
 * Builds the StorIO delete for a GifResource, matching on file_path rather than _id, so every row
 * sharing that path is removed.
 */
package com.valvovex.mojisms.datamodel.data;

import com.pushtorefresh.storio.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio.sqlite.queries.DeleteQuery;

public class GifResourceDeleteOperation extends DefaultDeleteResolver<GifResource> {
    @Override
    public DeleteQuery mapToDeleteQuery(GifResource data) {
        return DeleteQuery.builder()
                .table("gif_resources")
                .where("file_path = ?")
                .whereArgs(new String[]{data.filePath}).build();
    }
}
