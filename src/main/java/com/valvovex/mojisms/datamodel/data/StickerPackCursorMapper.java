/*
 * Converts one sticker package row into a StickerPackage2 for StorIO reads, looking up each column
 * by name.
 */
package com.valvovex.mojisms.datamodel.data;

import android.database.Cursor;
import com.pushtorefresh.storio.sqlite.operations.get.DefaultGetResolver;

public class StickerPackCursorMapper extends DefaultGetResolver {
    @Override
    public Object mapFromCursor(Cursor cursor) {
        return toStickerPack(cursor);
    }

    public StickerPackage2 toStickerPack(Cursor cursor) {
        StickerPackage2 obj = new StickerPackage2();

        obj.id = cursor.getInt(cursor.getColumnIndex("id"));
        obj.name = cursor.getString(cursor.getColumnIndex("name"));
        obj.icon = cursor.getString(cursor.getColumnIndex("icon"));
        obj.author = cursor.getString(cursor.getColumnIndex("author"));
        obj.desc = cursor.getString(cursor.getColumnIndex("desc"));
        obj.addTime = cursor.getLong(cursor.getColumnIndex("add_time"));
        obj.category = cursor.getString(cursor.getColumnIndex("category"));
        obj.downloads = cursor.getInt(cursor.getColumnIndex("downloads"));
        // Flag columns are integers and map to true only when the value is exactly 1, so 0 or 2
        // both give false; the same rule applies to is_download, can_delete and inset_emoji.
        obj.emoji = cursor.getInt(cursor.getColumnIndex("emoji")) == 1;
        obj.imgWidth = cursor.getInt(cursor.getColumnIndex("img_width"));
        obj.imgHeight = cursor.getInt(cursor.getColumnIndex("img_height"));
        obj.zipUrl = cursor.getString(cursor.getColumnIndex("zip_url"));
        obj.posterUrl = cursor.getString(cursor.getColumnIndex("poster_url"));
        obj.rowNumber = cursor.getInt(cursor.getColumnIndex("row_number"));
        obj.columnNumber = cursor.getInt(cursor.getColumnIndex("column_number"));
        obj.packageUnicode = cursor.getInt(cursor.getColumnIndex("package_unicode"));
        // emojiType has no column of its own; it copies package_unicode.
        obj.emojiType = obj.packageUnicode;
        obj.isDownload = cursor.getInt(cursor.getColumnIndex("is_download")) == 1;
        obj.canDelete = cursor.getInt(cursor.getColumnIndex("can_delete")) == 1;
        obj.insetEmoji = cursor.getInt(cursor.getColumnIndex("inset_emoji")) == 1;
        obj.insetId = cursor.getInt(cursor.getColumnIndex("inset_id"));
        obj.sort = cursor.getInt(cursor.getColumnIndex("sort"));

        return obj;
    }
}
