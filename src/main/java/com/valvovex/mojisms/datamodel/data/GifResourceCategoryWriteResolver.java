package com.valvovex.mojisms.datamodel.data;

import android.content.ContentValues;

public class GifResourceCategoryWriteResolver extends com.a.a.c.b.d.a_2<CategoryInfo> {
    @Override
    public com.a.a.c.c.b_2 a(CategoryInfo data) {
        return com.a.a.c.c.b_2.c()
                .a("gif_resource_category")
                .a();
    }

    @Override
    public com.a.a.c.c.e_2 b(CategoryInfo data) {
        // Updates match on _id, so id must name an existing category.
        return com.a.a.c.c.e_2.d()
                .a("gif_resource_category")
                .a("_id = ?")
                .a(new Integer[]{data.id}).a();
    }

    @Override
    public ContentValues c(CategoryInfo data) {
        ContentValues values = new ContentValues(4);
        // All four columns are written, including id, level and parentId when unset.
        values.put("_id", data.id);
        values.put("name", data.name);
        values.put("level", data.level);
        values.put("parent_id", data.parentId);
        return values;
    }
}
