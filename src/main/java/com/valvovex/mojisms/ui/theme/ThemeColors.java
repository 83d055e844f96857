package com.valvovex.mojisms.ui.theme;

import android.content.Context;
import android.graphics.Typeface;

import com.valvovex.mojisms.util.PrefStore;

/**
 * Text color, size, font family and weight of a themed text view, by its text type: 1 primary
 * text, 2 secondary text, 3 small secondary text, 4 text in the theme's accent color, 5 title,
 * 7 button text. They follow the theme and the font preferences of the appearance settings.
 */
public class ThemeColors {
    private static final int TYPE_PRIMARY = 1;
    private static final int TYPE_SECONDARY = 2;
    private static final int TYPE_SMALL = 3;
    private static final int TYPE_ACCENT = 4;
    private static final int TYPE_TITLE = 5;
    private static final int TYPE_BUTTON = 7;

    /**
     * Scale of each "pref_key_font_size" value: small, normal, large, huge.
     */
    private static final float[] FONT_SCALES = {0.85f, 1.0f, 1.15f, 1.3f};

    /**
     * "pref_key_font_weight" value that makes all text bold; "1" keeps the normal weight.
     */
    private static final String FONT_WEIGHT_BOLD = "2";

    public static int getTextColor(Context context, int type) {
        ThemeManager theme = ThemeManager.getInstance();
        switch (type) {
            case TYPE_SECONDARY:
            case TYPE_SMALL:
                return theme.getTextOnBackgroundSecondary();
            case TYPE_ACCENT:
                return theme.getAccentColor();
            default:
                return theme.getTextOnBackgroundPrimary();
        }
    }

    /**
     * The factor the font size preference applies to sizes given in XML.
     */
    public static float getTextScale() {
        int index = Integer.parseInt(PrefStore.getDefault().getString("pref_key_font_size", "1"));
        return FONT_SCALES[index];
    }

    public static float getFontScale() {
        return getTextScale();
    }

    /**
     * The size in sp of a text type, scaled by the font size preference; e.g. primary text is 16sp
     * at normal size and 20.8sp at huge size.
     */
    public static float getTextSize(Context context, int type) {
        float baseSize;
        switch (type) {
            case TYPE_PRIMARY:
            case TYPE_TITLE:
                baseSize = 16f;
                break;
            case TYPE_SMALL:
                baseSize = 12f;
                break;
            default:
                baseSize = 14f;
                break;
        }
        return baseSize * getTextScale();
    }

    public static float getFontSize(Context context, int type) {
        return getTextSize(context, type);
    }

    /**
     * The font family index chosen in the settings (0 system default, 1 sans serif, 2 serif,
     * 3 monospace): titles follow the title font, other text the text font.
     */
    public static int getFontFamily(int type) {
        String key = type == TYPE_TITLE ? "pref_key_title_font_family" : "pref_key_font_family";
        return Integer.parseInt(PrefStore.getDefault().getString(key, "0"));
    }

    public static int getTypefaceIndex(int type) {
        return getFontFamily(type);
    }

    /**
     * Titles and buttons are bold by default.
     */
    public static boolean getDefaultFontWeight(int type) {
        return type == TYPE_TITLE || type == TYPE_BUTTON;
    }

    /**
     * The typeface style: bold when the text is bold of its own or the weight preference makes all
     * text bold, else normal.
     */
    public static int getTextStyle(int type, boolean bold) {
        boolean allBold = FONT_WEIGHT_BOLD.equals(PrefStore.getDefault().getString("pref_key_font_weight", "1"));
        return bold || allBold ? Typeface.BOLD : Typeface.NORMAL;
    }

    public static int getFontWeight(int type, boolean bold) {
        return getTextStyle(type, bold);
    }
}
