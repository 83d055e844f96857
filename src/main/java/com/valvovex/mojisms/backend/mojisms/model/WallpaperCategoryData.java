/*
 * Plain holder for a wallpaper category; id is boxed, so it may be null.
 */
package com.valvovex.mojisms.backend.mojisms.model;

import android.support.annotation.Keep;

@Keep
public class WallpaperCategoryData {

    public Integer id;

    public String name;

    public String icon;

    public String coverImageUrl;
}
