/*
 * Bubble category entry with a display name, an icon reference and a nullable boxed id.
 */
package com.valvovex.mojisms.backend.mojisms.model;

import android.support.annotation.Keep;

@Keep
public class BubbleCategoryData {
    public String name;
    public String icon;
    public Integer id;
}
