package com.valvovex.mojisms.datamodel.data;

public class GifCollectionDeleteOperation extends com.a.a.c.b.a.a_2<GifCollection> {
    @Override
    public com.a.a.c.c.a_2 a(GifCollection data) {
        // Deletes the rows of gif_collection_table whose _id equals data.id.
        return com.a.a.c.c.a_2.d()
                .a("gif_collection_table")
                .a("_id = ?")
                .a(new Integer[]{data.id}).a();
    }
}
