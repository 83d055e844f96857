/*
 * Pairs one wallpaper category with the list of wallpapers under it.
 */
package com.valvovex.mojisms.backend.mojisms.model;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class WallpaperCategoryAndWallpaperListData {

    public WallpaperCategoryData category;

    public List<WallPaperData> wallpapers;
}
