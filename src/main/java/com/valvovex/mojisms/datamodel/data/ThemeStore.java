package com.valvovex.mojisms.datamodel.data;

public class ThemeStore extends com.a.a.c.b_2<ThemeRecord> {
    public ThemeStore() {
        // Writer, reader and deleter must all target the same "theme" table.
        super(
                new ThemeWriter(),
                new ThemeReader(),
                new ThemeDeleter()
        );
    }
}
