/*
 * Builds the StorIO delete for a ThemeRecord, aimed at the theme row whose id equals the record's
 * id; ThemeStore uses it.
 */
package com.valvovex.mojisms.datamodel.data;

import com.pushtorefresh.storio.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio.sqlite.queries.DeleteQuery;

public class ThemeDeleter extends DefaultDeleteResolver<ThemeRecord> {
    @Override
    public DeleteQuery mapToDeleteQuery(ThemeRecord theme) {
        return DeleteQuery.builder()
                .table("theme")
                .where("id = ?")
                .whereArgs(new Integer[]{theme.id})
                .build();
    }
}
