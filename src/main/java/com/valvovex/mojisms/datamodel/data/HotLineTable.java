package com.valvovex.mojisms.datamodel.data;

public class HotLineTable extends com.a.a.c.b_2<HotLineData> {

    public HotLineTable() {
        // The first argument fills the write-resolver slot used by the other tables.
        super(new HotlineTable(),
                new HotlineCursorMapper(),
                new HotLineDeleteOperation());
    }

}
