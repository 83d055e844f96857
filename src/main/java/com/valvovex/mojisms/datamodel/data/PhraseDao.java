/*
 * Joins the phrase put, get and delete resolvers into the StorIO type mapping for Phrase2.
 */
package com.valvovex.mojisms.datamodel.data;

import com.pushtorefresh.storio.sqlite.SQLiteTypeMapping;

public class PhraseDao extends SQLiteTypeMapping<Phrase2> {

    public PhraseDao() {
        super(new PhraseWriter(), new PhraseCursorMapper(), new PhraseQuery());
    }
}
