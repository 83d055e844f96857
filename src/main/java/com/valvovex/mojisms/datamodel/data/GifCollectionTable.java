/*
 * Joins the GIF collection write, read and delete resolvers into one StorIO type mapping for
 * GifCollection.
 */
package com.valvovex.mojisms.datamodel.data;

import com.pushtorefresh.storio.sqlite.SQLiteTypeMapping;

public class GifCollectionTable extends SQLiteTypeMapping<GifCollection> {
    public GifCollectionTable() {
        super(new GifCollectionWriteResolver(), new GifCollectionCursorMapper(), new GifCollectionDeleteOperation());
    }
}
