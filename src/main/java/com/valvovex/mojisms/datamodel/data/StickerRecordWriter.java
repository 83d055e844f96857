/*
 * StorIO put resolver for StickerRecord rows in sticker_record: updates match on id, inserts
 * simply target the table, and both write the four values built by mapToContentValues.
 */
package com.valvovex.mojisms.datamodel.data;

import android.content.ContentValues;
import com.pushtorefresh.storio.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio.sqlite.queries.UpdateQuery;

public class StickerRecordWriter extends DefaultPutResolver<StickerRecord> {
    @Override
    public InsertQuery mapToInsertQuery(StickerRecord sticker) {
        return InsertQuery.builder()
                .table("sticker_record")
                .build();
    }

    @Override
    public UpdateQuery mapToUpdateQuery(StickerRecord sticker) {
        return UpdateQuery.builder()
                .table("sticker_record")
                .where("id = ?")
                .whereArgs(new Integer[]{sticker.id})
                .build();
    }

    @Override
    public ContentValues mapToContentValues(StickerRecord sticker) {
        // Capacity 4 equals the columns written. Because id is always written, an insert stores
        // the record's own id, which is 0 for a new StickerRecord unless the caller sets it.
        final ContentValues values = new ContentValues(4);
        values.put("id", sticker.id);
        values.put("package_id", sticker.packageId);
        values.put("unicode", sticker.unicode);
        values.put("send_count", sticker.sendCount);
        return values;
    }
}
