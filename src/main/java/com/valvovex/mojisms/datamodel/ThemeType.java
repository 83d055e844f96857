package com.valvovex.mojisms.datamodel;

/**
 * The appearance preferences whose changes views follow through
 * {@link com.valvovex.mojisms.ui.PreferenceObservers}; each names its preference key.
 */
public enum ThemeType {
    THEME("pref_key_theme"),
    BACKGROUND("pref_key_background"),
    FONT_FAMILY("pref_key_font_family"),
    FONT_SIZE("pref_key_font_size"),
    FONT_WEIGHT("pref_key_font_weight");

    private final String key;

    ThemeType(final String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
