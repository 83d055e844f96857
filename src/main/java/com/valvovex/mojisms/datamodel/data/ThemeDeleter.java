package com.valvovex.mojisms.datamodel.data;

public class ThemeDeleter extends com.a.a.c.b.a.a_2<ThemeRecord> {
    @Override
    public com.a.a.c.c.a_2 a(ThemeRecord theme) {
        // Matches by id only; all other theme fields are ignored.
        return com.a.a.c.c.a_2.d()
                .a("theme")
                .a("id = ?")
                .a(new Integer[]{theme.id})
                .a();
    }
}
