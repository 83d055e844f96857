package com.valvovex.mojisms.datamodel.data;

/**
 * delete resolver of evententity.
 */
public class EventEntityDeleteResolver extends com.a.a.c.b.a.a_2<EventEntity>{

    @Override
    public com.a.a.c.c.a_2 a(EventEntity event) {
        // Rows are matched by url rather than id, so every activity sharing this URL matches.
        return com.a.a.c.c.a_2.d()
                .a("activities")
                .a("url = ?")
                .a(new String[]{event.url})
                .a();

    }
}
