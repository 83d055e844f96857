package com.valvovex.mojisms.ui.theme;

import android.graphics.Typeface;
import android.util.SparseArray;

/**
 * The typefaces of themed text. A single index names one face of the Roboto set (as the
 * TypefaceTextView attribute does); a font family index with a style is what the font
 * preferences choose (see ThemeColors). Faces are made once and cached.
 */
public class ThemeTypefaces {
    /**
     * Roboto faces by index: thin, light, regular, medium, black, each followed by its italic,
     * then condensed regular and bold with their italics, then the slab faces thin, light,
     * regular and bold.
     */
    private static final String[] FACE_FAMILIES = {
            "sans-serif-thin", "sans-serif-thin",
            "sans-serif-light", "sans-serif-light",
            "sans-serif", "sans-serif",
            "sans-serif-medium", "sans-serif-medium",
            "sans-serif", "sans-serif",
            "sans-serif-black", "sans-serif-black",
            "sans-serif-condensed", "sans-serif-condensed",
            "sans-serif-condensed", "sans-serif-condensed",
            "serif", "serif", "serif", "serif"
    };

    private static final int[] FACE_STYLES = {
            Typeface.NORMAL, Typeface.ITALIC,
            Typeface.NORMAL, Typeface.ITALIC,
            Typeface.NORMAL, Typeface.ITALIC,
            Typeface.NORMAL, Typeface.ITALIC,
            Typeface.BOLD, Typeface.BOLD_ITALIC,
            Typeface.NORMAL, Typeface.ITALIC,
            Typeface.NORMAL, Typeface.ITALIC,
            Typeface.BOLD, Typeface.BOLD_ITALIC,
            Typeface.NORMAL, Typeface.NORMAL, Typeface.NORMAL, Typeface.BOLD
    };

    /**
     * Font families of the preferences: system default, sans serif, serif, monospace.
     */
    private static final Typeface[] FAMILIES = {
            Typeface.DEFAULT, Typeface.SANS_SERIF, Typeface.SERIF, Typeface.MONOSPACE
    };

    private static final SparseArray<Typeface> faces = new SparseArray<>();

    /**
     * The Roboto face with this index; e.g. 4 is regular and 14 condensed bold.
     */
    public static synchronized Typeface getTypeface(int index) {
        Typeface typeface = faces.get(index);
        if (typeface == null) {
            typeface = Typeface.create(FACE_FAMILIES[index], FACE_STYLES[index]);
            faces.put(index, typeface);
        }
        return typeface;
    }

    /**
     * The family (0 to 3) in a style of {@link Typeface}, e.g. getTypeface(2, Typeface.BOLD) is
     * bold serif.
     */
    public static Typeface getTypeface(int family, int style) {
        return Typeface.create(FAMILIES[family], style);
    }
}
