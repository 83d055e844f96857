/*
 * Builds the StorIO type mapping for HotLineData from a put resolver, a get resolver and the
 * hotline delete operation.
 */
package com.valvovex.mojisms.datamodel.data;

import com.pushtorefresh.storio.sqlite.SQLiteTypeMapping;

public class HotLineTable extends SQLiteTypeMapping<HotLineData> {

    public HotLineTable() {
        // Arguments follow SQLiteTypeMapping's order: put resolver, then get resolver, then delete
        // resolver.
        super(new HotlineTable(),
                new HotlineCursorMapper(),
                new HotLineDeleteOperation());
    }

}
