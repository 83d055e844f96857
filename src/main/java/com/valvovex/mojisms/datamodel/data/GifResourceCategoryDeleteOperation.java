/*
 * Builds the StorIO delete for a CategoryInfo, removing the category row whose _id matches the
 * object's id.
 */
package com.valvovex.mojisms.datamodel.data;

import com.pushtorefresh.storio.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio.sqlite.queries.DeleteQuery;

public class GifResourceCategoryDeleteOperation extends DefaultDeleteResolver<CategoryInfo> {
    @Override
    public DeleteQuery mapToDeleteQuery(CategoryInfo data) {
        return DeleteQuery.builder()
                .table("gif_resource_category")
                .where("_id = ?")
                .whereArgs(new Integer[]{data.id}).build();
    }
}
