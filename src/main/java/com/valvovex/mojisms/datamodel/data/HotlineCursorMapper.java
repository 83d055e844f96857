/*
 * Maps one cursor row of hotline columns into a HotLineData for StorIO get operations;
 * mapFromCursor delegates to toHotline.
 */
package com.valvovex.mojisms.datamodel.data;

import android.database.Cursor;
import com.pushtorefresh.storio.sqlite.operations.get.DefaultGetResolver;

public class HotlineCursorMapper extends DefaultGetResolver {
    @Override
    public Object mapFromCursor(Cursor cursor) {
        return this.toHotline(cursor);
    }

    public HotLineData toHotline(Cursor cursor) {
        HotLineData ret = new HotLineData();
        // A null _id is skipped, so id keeps whatever value HotLineData has after construction.
        if (!cursor.isNull(cursor.getColumnIndex("_id"))) {
            ret.id = cursor.getLong(cursor.getColumnIndex("_id"));
        }

        // Each column is looked up by name, and nulls are copied as they are; local_logo_uri fills
        // customLogo, matching the names HotlineTable writes.
        ret.company = cursor.getString(cursor.getColumnIndex("company"));
        ret.department = cursor.getString(cursor.getColumnIndex("department"));
        ret.number = cursor.getString(cursor.getColumnIndex("number"));
        ret.category = cursor.getString(cursor.getColumnIndex("category"));
        ret.logo = cursor.getString(cursor.getColumnIndex("logo"));
        ret.customLogo = cursor.getString(cursor.getColumnIndex("local_logo_uri"));
        ret.url = cursor.getString(cursor.getColumnIndex("url"));

        return ret;
    }

}
