package com.valvovex.mojisms.util;

import android.util.Patterns;

/**
 * Recognizes web links in text.
 */
public final class LinkUtils {
    private LinkUtils() {
    }

    /**
     * Whether the whole text is a web address, e.g. "www.example.com" or "http://a.b/c".
     */
    public static boolean isLink(final String text) {
        return text != null && Patterns.WEB_URL.matcher(text.trim()).matches();
    }
}
