package com.valvovex.mojisms.datamodel.data;

import android.content.ContentValues;

public class HotlineTable extends com.a.a.c.b.d.a_2<HotLineData> {
    private static final String TABLE_NAME = "hotlines";

    @Override
    public com.a.a.c.c.b_2 a(HotLineData hotline) {
        // Only the table name goes into this result; the hotline argument is not read.
        return com.a.a.c.c.b_2.c().a(TABLE_NAME).a();
    }
    
    @Override
    public com.a.a.c.c.e_2 b(HotLineData hotline) {
        // Rows are matched by _id alone, so hotline.id must hold the stored row's id.
        return com.a.a.c.c.e_2.d().a(TABLE_NAME)
                .a("_id = ?")
                .a(new Long[]{hotline.id})
                .a();
    }

    @Override
    public ContentValues c(HotLineData hotline) {
        // The capacity of 8 matches the eight columns put below.
        final ContentValues values = new ContentValues(8);
        // These column names must match the ones HotlineCursorMapper reads back.
        values.put("_id", hotline.id);
        values.put("company", hotline.company);
        values.put("department", hotline.department);
        values.put("number", hotline.number);
        values.put("category", hotline.category);
        values.put("logo", hotline.logo);
        values.put("local_logo_uri", hotline.customLogo);
        values.put("url", hotline.url);
        return values;
    }
}
