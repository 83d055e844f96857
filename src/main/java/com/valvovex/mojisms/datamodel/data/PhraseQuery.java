/*
 * Builds the StorIO delete for a Phrase2, removing the phrase table row whose id matches the
 * object's id.
 */
package com.valvovex.mojisms.datamodel.data;

import com.pushtorefresh.storio.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio.sqlite.queries.DeleteQuery;

public class PhraseQuery extends DefaultDeleteResolver<Phrase2> {
    @Override
    public DeleteQuery mapToDeleteQuery(Phrase2 phrase2) {
        return DeleteQuery.builder()
                .table("phrase")
                .where("id = ?")
                .whereArgs(new Integer[] {phrase2.id})
                .build();
    }
}
