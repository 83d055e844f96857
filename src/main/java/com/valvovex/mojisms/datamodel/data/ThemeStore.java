/*
 * Bundles the writer, reader and deleter that StorIO uses to map ThemeRecord objects onto the
 * theme table.
 */
package com.valvovex.mojisms.datamodel.data;

import com.pushtorefresh.storio.sqlite.SQLiteTypeMapping;

public class ThemeStore extends SQLiteTypeMapping<ThemeRecord> {
    public ThemeStore() {
        super(
                new ThemeWriter(),
                new ThemeReader(),
                new ThemeDeleter()
        );
    }
}
