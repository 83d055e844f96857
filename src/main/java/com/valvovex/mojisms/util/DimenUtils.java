package com.valvovex.mojisms.util;

import android.content.Context;

/**
 * Converts density-independent pixels to screen pixels.
 */
public final class DimenUtils {
    private DimenUtils() {
    }

    /**
     * Whole pixels, rounded to the nearest; e.g. 16 dp on a 3x screen gives 48.
     */
    public static int dpToPx(final Context context, final int dp) {
        return Math.round(dpToPx(context, (float) dp));
    }

    public static float dpToPx(final Context context, final float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
