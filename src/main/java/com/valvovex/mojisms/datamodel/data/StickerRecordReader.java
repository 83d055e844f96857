/*
 * StorIO get resolver that reads one sticker_record row into a StickerRecord by column name.
 */
package com.valvovex.mojisms.datamodel.data;

import android.database.Cursor;
import com.pushtorefresh.storio.sqlite.operations.get.DefaultGetResolver;

public class StickerRecordReader extends DefaultGetResolver {
    @Override
    public Object mapFromCursor(Cursor cursor) {
        return this.readRecord(cursor);
    }

    public StickerRecord readRecord(Cursor cursor) {
        StickerRecord record = new StickerRecord();
        // Every column is read with getInt and no null check, and each must be in the query's
        // projection; a missing column gives index -1, which getInt rejects.
        record.id = cursor.getInt(cursor.getColumnIndex("id"));
        record.packageId = cursor.getInt(cursor.getColumnIndex("package_id"));
        record.unicode = cursor.getInt(cursor.getColumnIndex("unicode"));
        record.sendCount = cursor.getInt(cursor.getColumnIndex("send_count"));
        return record;
    }
}
