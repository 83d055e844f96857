package com.valvovex.mojisms.datamodel.data;

import android.content.ContentValues;

public class GifCollectionWriteResolver extends com.a.a.c.b.d.a_2<GifCollection> {
    @Override
    public com.a.a.c.c.b_2 a(GifCollection data) {
        // Inserts go into gif_collection_table.
        return com.a.a.c.c.b_2.c()
                .a("gif_collection_table")
                .a();
    }

    @Override
    public com.a.a.c.c.e_2 b(GifCollection data) {
        // Updates match on _id, so id must name an existing row.
        return com.a.a.c.c.e_2.d()
                .a("gif_collection_table")
                .a("_id = ?")
                .a(new Integer[]{data.id}).a();
    }

    @Override
    public ContentValues c(GifCollection data) {
        ContentValues values = new ContentValues(3);
        // A null field is stored as NULL in the content values.
        values.put("_id", data.id);
        values.put("uri", data.uri);
        values.put("timestamp", data.timestamp);
        return values;
    }
}
