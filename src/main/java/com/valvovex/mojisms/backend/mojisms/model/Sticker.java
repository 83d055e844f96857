/*
 * Plain holder for one sticker: its ids, name, unicode, send total and image address.
 */
package com.valvovex.mojisms.backend.mojisms.model;

import android.support.annotation.Keep;

@Keep
public class Sticker {

    public int id;

    public int packageId;

    public String name;

    public int unicode; //表情的unicode

    public int sentCount;   //总共发送数量

    public String imageUrl; //图片地址
}
