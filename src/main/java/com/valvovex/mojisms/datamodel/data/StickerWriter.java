/*
 * StorIO put resolver for Sticker rows in stickers: updates match on id, and both inserts and
 * updates write the seven columns built below.
 */
package com.valvovex.mojisms.datamodel.data;

import android.content.ContentValues;
import com.pushtorefresh.storio.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio.sqlite.queries.UpdateQuery;

public class StickerWriter extends DefaultPutResolver<Sticker> {
    @Override
    public InsertQuery mapToInsertQuery(Sticker sticker) {
        return InsertQuery.builder()
                .table("stickers")
                .build();
    }

    @Override
    public UpdateQuery mapToUpdateQuery(Sticker sticker) {
        return UpdateQuery.builder()
                .table("stickers")
                .where("id = ?")
                .whereArgs(new Integer[]{sticker.id})
                .build();
    }

    @Override
    public ContentValues mapToContentValues(Sticker sticker) {
        final ContentValues values = new ContentValues(7);
        // A null id is put as SQL NULL, since ContentValues accepts a null Integer. These column
        // names must match those StickerReader reads back, such as packageId and external_path.
        values.put("id", sticker.id);
        values.put("packageId", sticker.packageId);
        values.put("unicode", sticker.unicode);
        values.put("url", sticker.url);
        values.put("name", sticker.name);
        values.put("external_path", sticker.externalPath);
        values.put("internal_path", sticker.internalPath);
        return values;
    }
}
