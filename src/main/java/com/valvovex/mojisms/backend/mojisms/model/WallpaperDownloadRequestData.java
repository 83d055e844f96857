/*
 * Request body that selects a category and a page of wallpapers by limit and offset.
 */
package com.valvovex.mojisms.backend.mojisms.model;

import android.support.annotation.Keep;

@Keep
public class WallpaperDownloadRequestData {

    public int categoryId;

    public int limit;

    public int offset;
}
