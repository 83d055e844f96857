/*
 * Plain holder for one wallpaper: its id, thumbnail address and full image address.
 */
package com.valvovex.mojisms.backend.mojisms.model;

import android.support.annotation.Keep;

@Keep
public class WallPaperData {

    public int id;

    public String thumbnailUrl;

    public String url;
}
