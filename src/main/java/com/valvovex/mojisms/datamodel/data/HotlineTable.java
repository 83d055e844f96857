/*
 * Tells StorIO how to write a HotLineData into the hotlines table. Inserts name only the table,
 * updates match the row by _id, and mapToContentValues supplies all eight columns. The column
 * names mirror those that HotlineCursorMapper reads.
 */
package com.valvovex.mojisms.datamodel.data;

import android.content.ContentValues;
import com.pushtorefresh.storio.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio.sqlite.queries.UpdateQuery;

public class HotlineTable extends DefaultPutResolver<HotLineData> {
    private static final String TABLE_NAME = "hotlines";

    @Override
    public InsertQuery mapToInsertQuery(HotLineData hotline) {
        return InsertQuery.builder().table(TABLE_NAME).build();
    }
    
    @Override
    public UpdateQuery mapToUpdateQuery(HotLineData hotline) {
        // Rows are identified only by _id, so an update changes the row whose _id equals
        // hotline.id.
        return UpdateQuery.builder().table(TABLE_NAME)
                .where("_id = ?")
                .whereArgs(new Long[]{hotline.id})
                .build();
    }

    @Override
    public ContentValues mapToContentValues(HotLineData hotline) {
        // The capacity of 8 matches the eight puts below; _id is included, so an insert writes the
        // object's id along with the other fields.
        final ContentValues values = new ContentValues(8);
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
