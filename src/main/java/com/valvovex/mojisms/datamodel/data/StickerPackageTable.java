/*
 * StorIO put resolver for StickerPackage2 objects in the sticker_package table. StorIO's
 * DefaultPutResolver chooses between the update query, matched on id, and the plain insert. Both
 * write the values built by mapToContentValues.
 */
package com.valvovex.mojisms.datamodel.data;

import android.content.ContentValues;
import com.pushtorefresh.storio.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio.sqlite.queries.UpdateQuery;

public class StickerPackageTable extends DefaultPutResolver<StickerPackage2> {
    @Override
    public InsertQuery mapToInsertQuery(StickerPackage2 sticker) {
        return InsertQuery.builder()
                .table("sticker_package")
                .build();
    }

    @Override
    public UpdateQuery mapToUpdateQuery(StickerPackage2 sticker) {
        return UpdateQuery.builder()
                .table("sticker_package")
                .where("id = ?")
                .whereArgs(new Integer[]{sticker.id})
                .build();
    }

    @Override
    public ContentValues mapToContentValues(StickerPackage2 sticker) {
        // Capacity 21 equals the number of columns written below, and id is among them. The column
        // names mix snake_case and single words and must match the table schema exactly, since
        // they are passed through unchanged.
        final ContentValues values = new ContentValues(21);
        values.put("id", sticker.id);
        values.put("name", sticker.name);
        values.put("icon", sticker.icon);
        values.put("author", sticker.author);
        values.put("desc", sticker.desc);
        values.put("add_time", sticker.addTime);
        values.put("category", sticker.category);
        values.put("downloads", sticker.downloads);
        values.put("emoji", sticker.emoji);
        values.put("img_width", sticker.imgWidth);
        values.put("img_height", sticker.imgHeight);
        values.put("zip_url", sticker.zipUrl);
        values.put("poster_url", sticker.posterUrl);
        values.put("row_number", sticker.rowNumber);
        values.put("column_number", sticker.columnNumber);
        values.put("package_unicode", sticker.packageUnicode);
        values.put("is_download", sticker.isDownload);
        values.put("can_delete", sticker.canDelete);
        values.put("inset_emoji", sticker.insetEmoji);
        values.put("inset_id", sticker.insetId);
        values.put("sort", sticker.sort);
        return values;
    }
}
