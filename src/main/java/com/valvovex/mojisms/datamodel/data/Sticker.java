/*
 * Mutable row object for the stickers table; id stays null until a stored row supplies one.
 */
package com.valvovex.mojisms.datamodel.data;

public class Sticker {
    public Integer id = null;
    public int packageId;
    public int unicode;
    public String url;
    public String name;
    public String externalPath;
    public String internalPath;
}
