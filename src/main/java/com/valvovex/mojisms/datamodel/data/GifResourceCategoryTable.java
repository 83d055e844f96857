package com.valvovex.mojisms.datamodel.data;

public class GifResourceCategoryTable extends com.a.a.c.b_2<CategoryInfo> {

    public GifResourceCategoryTable() {
        // Wires the write, read and delete handlers for gif_resource_category.
        super(new GifResourceCategoryWriteResolver(), new GifResourceCategoryCursorMapper(), new GifResourceCategoryDeleteOperation());
    }
}
