/*
 * Row object for wallpapers, keyed by uri; chooseCount starts at 0.
 */
package com.valvovex.mojisms.datamodel.data;

public class WallpaperRecord {
    public String uri;
    public Integer chooseCount = 0;

    public WallpaperRecord() {
    }
}
