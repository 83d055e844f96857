package com.valvovex.mojisms.datamodel.data;

/**
 * A downloaded theme as stored in the "theme" table (see ThemeWriter and ThemeReader).
 */
public class ThemeRecord {
    public int id;
    public String name;
    public String cover;
    public String url;
    public String desc;
    public String size;
    /**
     * The downloaded theme file.
     */
    public String path;
    public String packageName;
    public String images;

    public ThemeRecord() {
    }
}
