package com.valvovex.mojisms.datamodel.data;

public class GifResourceCategoryDeleteOperation extends com.a.a.c.b.a.a_2<CategoryInfo> {
    @Override
    public com.a.a.c.c.a_2 a(CategoryInfo data) {
        // Deletes the gif_resource_category rows whose _id equals data.id.
        return com.a.a.c.c.a_2.d()
                .a("gif_resource_category")
                .a("_id = ?")
                .a(new Integer[]{data.id}).a();
    }
}
