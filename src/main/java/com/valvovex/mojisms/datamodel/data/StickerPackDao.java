package com.valvovex.mojisms.datamodel.data;

/**
 * Combines StickerPackageTable, the cursor mapper and the query for StickerPackage2.
 */
public class StickerPackDao extends com.a.a.c.b_2<StickerPackage2> {
    public StickerPackDao() {
        super(new StickerPackageTable(), new StickerPackCursorMapper(), new StickerPackQuery());
    }
}
