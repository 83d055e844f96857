package com.valvovex.mojisms.util;

import android.graphics.Color;

/**
 * Colour arithmetic for themes.
 */
public final class ColorUtils {
    /**
     * Brightness kept by darken, e.g. for a status bar under a toolbar of the given colour.
     */
    private static final float DARKEN_FACTOR = 0.8f;

    private ColorUtils() {
    }

    /**
     * A darker shade of the colour, as used for the status bar above it.
     */
    public static int darken(final int color) {
        return adjustBrightness(color, DARKEN_FACTOR);
    }

    /**
     * Multiplies the colour's brightness (HSV value) by the factor, keeping hue and alpha.
     */
    public static int adjustBrightness(final int color, final double factor) {
        final float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] = (float) Math.min(1.0, hsv[2] * factor);
        return Color.HSVToColor(Color.alpha(color), hsv);
    }

    /**
     * Dark enough for light text on it.
     */
    public static boolean isDarkColor(final int color) {
        return isDarkerThan(color, 0.5);
    }

    /**
     * Whether the colour's darkness (1 minus its perceived luminance) exceeds the threshold.
     */
    public static boolean isDarkerThan(final int color, final double threshold) {
        final double luminance = (0.299 * Color.red(color) + 0.587 * Color.green(color)
                + 0.114 * Color.blue(color)) / 255;
        return 1 - luminance > threshold;
    }

    /**
     * The colour with its alpha set to the fraction, e.g. 0.2 gives alpha 51.
     */
    public static int withAlpha(final int color, final double alpha) {
        return ((int) Math.round(alpha * 255) << 24) | (color & 0x00ffffff);
    }
}
