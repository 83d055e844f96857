package com.valvovex.mojisms.datamodel.data;

import android.content.ContentValues;

public class PhraseWriter extends com.a.a.c.b.d.a_2<Phrase2> {
    @Override
    public com.a.a.c.c.b_2 a(Phrase2 phrase2) {
        // Uses the phrase table with no where clause.
        return com.a.a.c.c.b_2.c()
                .a("phrase")
                .a();
    }

    @Override
    public com.a.a.c.c.e_2 b(Phrase2 model) {
        // Targets the single phrase row whose id equals model.id.
        return com.a.a.c.c.e_2.d()
                .a("phrase")
                .a("id = ?")
                .a(new Integer[]{model.id})
                .a();
    }

    @Override
    public ContentValues c(Phrase2 phrase2) {
        // The capacity of 9 matches the nine columns put below, the same set PhraseCursorMapper
        // reads.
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
