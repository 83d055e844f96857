package com.valvovex.mojisms.datamodel.data;

public class GifCollectionTable extends com.a.a.c.b_2<GifCollection> {
    /**
     * Wires the write, read and delete handlers for gif_collection_table.
     */
    public GifCollectionTable() {
        super(new GifCollectionWriteResolver(), new GifCollectionCursorMapper(), new GifCollectionDeleteOperation());
    }
}
