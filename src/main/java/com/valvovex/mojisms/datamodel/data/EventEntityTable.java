/*
 * Registers EventEntity with StorIO by passing put, get and delete resolvers to SQLiteTypeMapping,
 * in that order.
 */
package com.valvovex.mojisms.datamodel.data;

import com.pushtorefresh.storio.sqlite.SQLiteTypeMapping;

public class EventEntityTable extends SQLiteTypeMapping<EventEntity> {
    public EventEntityTable() {
        super(new ActivityTable(), new ActivityCursorMapper(), new EventEntityDeleteResolver());
    }
}
