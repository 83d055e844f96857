/*
 * Joins the category write, read and delete resolvers into one StorIO type mapping for
 * CategoryInfo.
 */
package com.valvovex.mojisms.datamodel.data;

import com.pushtorefresh.storio.sqlite.SQLiteTypeMapping;

public class GifResourceCategoryTable extends SQLiteTypeMapping<CategoryInfo> {

    public GifResourceCategoryTable() {
        super(new GifResourceCategoryWriteResolver(), new GifResourceCategoryCursorMapper(), new GifResourceCategoryDeleteOperation());
    }
}
