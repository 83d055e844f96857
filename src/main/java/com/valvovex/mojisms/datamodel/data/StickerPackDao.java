/*
 * Joins the sticker package put, get and delete resolvers into the StorIO type mapping for
 * StickerPackage2.
 */
package com.valvovex.mojisms.datamodel.data;

import com.pushtorefresh.storio.sqlite.SQLiteTypeMapping;

public class StickerPackDao extends SQLiteTypeMapping<StickerPackage2> {
    public StickerPackDao() {
        super(new StickerPackageTable(), new StickerPackCursorMapper(), new StickerPackQuery());
    }
}
