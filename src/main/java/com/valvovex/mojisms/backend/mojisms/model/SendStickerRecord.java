/*
 * Plain record of a sticker send count, with an optional boxed package id and a unicode.
 */
package com.valvovex.mojisms.backend.mojisms.model;

import android.support.annotation.Keep;

@Keep
public class SendStickerRecord {

    public int count;

    public Integer packageId;

    public int unicode;
}
