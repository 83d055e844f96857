/*
 * Maps a Phrase2 to StorIO insert and update queries on the phrase table and to the column values
 * both of them write. Updates match the row by id.
 */
package com.valvovex.mojisms.datamodel.data;

import android.content.ContentValues;
import com.pushtorefresh.storio.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio.sqlite.queries.UpdateQuery;

public class PhraseWriter extends DefaultPutResolver<Phrase2> {
    @Override
    public InsertQuery mapToInsertQuery(Phrase2 phrase2) {
        return InsertQuery.builder()
                .table("phrase")
                .build();
    }

    @Override
    public UpdateQuery mapToUpdateQuery(Phrase2 model) {
        return UpdateQuery.builder()
                .table("phrase")
                .where("id = ?")
                .whereArgs(new Integer[]{model.id})
                .build();
    }

    @Override
    public ContentValues mapToContentValues(Phrase2 phrase2) {
        // The capacity of 9 matches the nine columns put below; id is among them, so an update
        // also writes the row's id back.
        ContentValues values = new ContentValues(9);
        values.put("id", phrase2.id);
        values.put("category_id", phrase2.categoryId);
        values.put("phrase_id", phrase2.phraseId);
        values.put("category_name", phrase2.categoryName);
        values.put("text", phrase2.text);
        values.put("lang", phrase2.lang);
        values.put("author", phrase2.author);
        values.put("sort", phrase2.sort);
        values.put("add_time", phrase2.addTime);

        return values;
    }
}
