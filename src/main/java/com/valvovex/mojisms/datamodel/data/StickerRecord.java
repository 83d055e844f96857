/*
 * Mutable row object for sticker_record; every field defaults to 0.
 */
package com.valvovex.mojisms.datamodel.data;

public class StickerRecord {
    public int id;
    public int packageId;
    public int unicode;
    public int sendCount;

    public StickerRecord() {
    }
}
