/*
 * Reads and writes boolean flags in the private "badge" preferences file. Every getter here
 * defaults to true, except the privacy and VIP flags, which default to false.
 */
package com.valvovex.mojisms.util;

import android.content.Context;
import android.content.SharedPreferences;

public class BadgePrefs {

    public static boolean getBoolean(Context context, String key) {
        SharedPreferences prefs = getPrefs(context);
        return prefs.getBoolean(key, true);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        getPrefs(context).edit().putBoolean(key, value).apply();
    }

    public static boolean isStylizeBubble(Context context) {
        SharedPreferences prefs = getPrefs(context);
        return prefs.getBoolean("stylize_bubble", true);
    }

    /**
     * With fresh preferences this returns true, because settings_theme is read through getBoolean
     * and so defaults to true.
     */
    public static boolean shouldShowBadge(Context context) {
        SharedPreferences prefs = getPrefs(context);
        return  prefs.getBoolean("me_settings_privacy", false) ||
                prefs.getBoolean("me_vip", false) ||
                isThemeEnabled(context);
    }

    public static boolean isThemeEnabled(Context context) {
        return getBoolean(context, "settings_theme");
    }

    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("badge", Context.MODE_PRIVATE);
    }
}
