/*
 * StorIO get resolver that turns one stickers row into a Sticker, reading each column by name.
 */
package com.valvovex.mojisms.datamodel.data;

import android.database.Cursor;
import com.pushtorefresh.storio.sqlite.operations.get.DefaultGetResolver;

public class StickerReader extends DefaultGetResolver {
    @Override
    public Object mapFromCursor(Cursor cursor) {
        return this.readSticker(cursor);
    }

    public Sticker readSticker(Cursor cursor) {
        Sticker sticker = new Sticker();
        // A NULL id leaves the field null; the other integer columns are read without a null
        // check. The column names, including camelCase packageId beside external_path, must match
        // what StickerWriter writes.
        if (!cursor.isNull(cursor.getColumnIndex("id")))
            sticker.id = cursor.getInt(cursor.getColumnIndex("id"));
        sticker.packageId = cursor.getInt(cursor.getColumnIndex("packageId"));
        sticker.unicode = cursor.getInt(cursor.getColumnIndex("unicode"));
        sticker.url = cursor.getString(cursor.getColumnIndex("url"));
        sticker.name = cursor.getString(cursor.getColumnIndex("name"));
        sticker.externalPath = cursor.getString(cursor.getColumnIndex("external_path"));
        sticker.internalPath = cursor.getString(cursor.getColumnIndex("internal_path"));
        return sticker;
    }
}
