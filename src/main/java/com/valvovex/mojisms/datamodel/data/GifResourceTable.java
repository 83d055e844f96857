package com.valvovex.mojisms.datamodel.data;

public class GifResourceTable extends com.a.a.c.b_2<GifResource> {

    public GifResourceTable() {
        // Wires the write, read and delete handlers for gif_resources.
        super(new GifResourceWriteResolver(), new GifResourceCursorMapper(), new GifResourceDeleteOperation());
    }
}
