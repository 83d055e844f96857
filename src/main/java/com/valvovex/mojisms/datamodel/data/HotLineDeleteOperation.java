/*
 * Builds the StorIO delete for a HotLineData, removing the hotlines row whose _id matches the
 * object's id.
 */
package com.valvovex.mojisms.datamodel.data;

import com.pushtorefresh.storio.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio.sqlite.queries.DeleteQuery;

public class HotLineDeleteOperation extends DefaultDeleteResolver<HotLineData> {
    @Override
    public DeleteQuery mapToDeleteQuery(HotLineData data) {
        return DeleteQuery.builder()
                .table("hotlines")
                .where("_id = ?")
                .whereArgs(new Long[]{data.id})
                .build();
    }
}
