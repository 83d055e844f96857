/*
 * An ImageData that also records a rectangular region. The two shorter constructors chain into the
 * full one, defaulting text to null and isReadOnly to false.
 */
package com.valvovex.mojisms.datamodel.data;

import android.graphics.Rect;
import android.net.Uri;

public class RegionMessagePart
        extends ImageData {
    /**
     * The given Rect is stored by reference, so a caller that later changes that Rect also changes
     * this part's region.
     */
    private final Rect region;

    public RegionMessagePart(final Rect region, final String altText, final Uri uri, final int width,
                             final int height) {
        this(region, null, altText, uri, width, height);
    }

    public RegionMessagePart(final Rect region, final String text, final String altText, final Uri uri, final int width,
                             final int height) {
        this(region, text, altText, uri, width, height, false);
    }

    public RegionMessagePart(final Rect region, final String text, final String altText, final Uri uri, final int width,
                             final int height, final boolean isReadOnly) {
        // Every field except region goes to ImageData unchanged.
        super(text, altText, uri, width, height, isReadOnly);
        this.region = region;
    }
}
