package com.valvovex.mojisms.datamodel.data;

public class HotLineDeleteOperation extends com.a.a.c.b.a.a_2<HotLineData> {
    @Override
    public com.a.a.c.c.a_2 a(HotLineData data) {
        // Deletes the hotlines rows whose _id equals data.id.
        return com.a.a.c.c.a_2.d()
                .a("hotlines")
                .a("_id = ?")
                .a(new Long[]{data.id})
                .a();
    }
}
