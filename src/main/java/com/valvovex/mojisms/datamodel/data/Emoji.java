/*
 * A plain mutable record of one emoji's id, name, path, url, width and ratio.
 */
package com.valvovex.mojisms.datamodel.data;

public class Emoji {
    public int id;
    public String name;
    public String path;
    public String url;
    public int width;
    public float ratio;
}
