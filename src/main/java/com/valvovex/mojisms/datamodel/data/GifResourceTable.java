/*
 * Joins the GIF resource write, read and delete resolvers into one StorIO type mapping for
 * GifResource.
 */
package com.valvovex.mojisms.datamodel.data;

import com.pushtorefresh.storio.sqlite.SQLiteTypeMapping;

public class GifResourceTable extends SQLiteTypeMapping<GifResource> {

    public GifResourceTable() {
        super(new GifResourceWriteResolver(), new GifResourceCursorMapper(), new GifResourceDeleteOperation());
    }
}
