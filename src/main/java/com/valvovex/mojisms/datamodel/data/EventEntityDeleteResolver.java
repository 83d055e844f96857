/*
 * Deletes EventEntity rows from the activities table, matching them by url instead of by id.
 */
package com.valvovex.mojisms.datamodel.data;

import com.pushtorefresh.storio.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio.sqlite.queries.DeleteQuery;

/**
 * delete resolver of evententity.
 */
public class EventEntityDeleteResolver extends DefaultDeleteResolver<EventEntity>{

    /**
     * Every row whose url equals the event's url is removed, so events that share a url are
     * deleted together.
     */
    @Override
    public DeleteQuery mapToDeleteQuery(EventEntity event) {
        return DeleteQuery.builder()
                .table("activities")
                .where("url = ?")
                .whereArgs(new String[]{event.url})
                .build();

    }
}
