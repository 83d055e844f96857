package com.valvovex.mojisms.util;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

/**
 * Drawables built from theme colours.
 */
public final class DrawableUtils {
    private DrawableUtils() {
    }

    /**
     * The drawable recoloured with the colour, keeping its shape (its alpha). The drawable is
     * mutated first, so other users of the same resource keep their colour.
     */
    public static Drawable tint(final Drawable drawable, final int color) {
        final Drawable tinted = drawable.mutate();
        tinted.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        return tinted;
    }

    /**
     * The drawable tinted per state: pressed, selected (or activated), and otherwise.
     */
    public static Drawable createTinted(final Drawable drawable, final int normalColor,
            final int selectedColor, final int pressedColor, final boolean activated) {
        final int selectedState = activated
                ? android.R.attr.state_activated : android.R.attr.state_selected;
        final ColorStateList colors = new ColorStateList(
                new int[][] {
                        new int[] { android.R.attr.state_pressed },
                        new int[] { selectedState },
                        new int[0] },
                new int[] { pressedColor, selectedColor, normalColor });
        final Drawable tinted = drawable.mutate();
        tinted.setTintList(colors);
        return tinted;
    }

    /**
     * A button background in the colour, darker while pressed.
     */
    public static Drawable createBackground(final int color) {
        final StateListDrawable background = new StateListDrawable();
        background.addState(new int[] { android.R.attr.state_pressed },
                new ColorDrawable(ColorUtils.darken(color)));
        background.addState(new int[0], new ColorDrawable(color));
        return background;
    }

    public static Drawable createRoundRectDrawable(final int color, final int radius) {
        final GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(radius);
        drawable.setColor(color);
        return drawable;
    }
}
