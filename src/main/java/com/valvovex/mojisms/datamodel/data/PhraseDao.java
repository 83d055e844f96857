package com.valvovex.mojisms.datamodel.data;

/**
 * Combines the phrase writer, cursor mapper and query for Phrase2.
 */
public class PhraseDao extends com.a.a.c.b_2<Phrase2> {

    public PhraseDao() {
        super(new PhraseWriter(), new PhraseCursorMapper(), new PhraseQuery());
    }
}
