package com.valvovex.mojisms.datamodel.data;

public class EventEntityTable extends com.a.a.c.b_2<EventEntity> {
    /**
     * Combines the activity table and mapper with deletion by event URL.
     */
    public EventEntityTable() {
        super(new ActivityTable(), new ActivityCursorMapper(), new EventEntityDeleteResolver());
    }
}
