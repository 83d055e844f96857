/*
 * Front-page wallpaper data: header categories plus per-category wallpaper lists.
 */
package com.valvovex.mojisms.backend.mojisms.model;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class WallpaperFrontPageData {

    public List<WallpaperCategoryData> headers;

    public List<WallpaperCategoryAndWallpaperListData> list;
}
