/*
 * Turns one phrase row into a Phrase2 for StorIO reads, looking up each column by name on every
 * call.
 */
package com.valvovex.mojisms.datamodel.data;

import android.database.Cursor;
import com.pushtorefresh.storio.sqlite.operations.get.DefaultGetResolver;

public class PhraseCursorMapper extends DefaultGetResolver {
    @Override
    public Object mapFromCursor(Cursor cursor) {
        return toPhrase(cursor);
    }

    public Phrase2 toPhrase(Cursor cursor) {
        Phrase2 phrase2 = new Phrase2();

        // Only id is null-checked; when it is null, phrase2.id keeps whatever value Phrase2 starts
        // with.
        if(!cursor.isNull(cursor.getColumnIndex("id"))) {
            phrase2.id = cursor.getInt(cursor.getColumnIndex("id"));
        }

        phrase2.categoryId          = cursor.getInt(cursor.getColumnIndex("category_id"));
        phrase2.phraseId            = cursor.getInt(cursor.getColumnIndex("phrase_id"));
        phrase2.categoryName        = cursor.getString(cursor.getColumnIndex("category_name"));

        phrase2.text                = cursor.getString(cursor.getColumnIndex("text"));
        phrase2.lang                = cursor.getString(cursor.getColumnIndex("lang"));
        phrase2.author              = cursor.getString(cursor.getColumnIndex("author"));

        phrase2.sort                = cursor.getInt(cursor.getColumnIndex("sort"));
        // add_time is read as a long, while the other numeric columns are read as int.
        phrase2.addTime             = cursor.getLong(cursor.getColumnIndex("add_time"));

        return phrase2;
    }
}
