package com.valvovex.mojisms.datamodel.data;

/**
 * Selects the phrase row whose id equals phrase2.id.
 */
public class PhraseQuery extends com.a.a.c.b.a.a_2<Phrase2> {
    @Override
    public com.a.a.c.c.a_2 a(Phrase2 phrase2) {
        return com.a.a.c.c.a_2.d()
                .a("phrase")
                .a("id = ?")
                .a(new Integer[] {phrase2.id})
                .a();
    }
}
