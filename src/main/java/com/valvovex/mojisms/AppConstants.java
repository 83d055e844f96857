package com.valvovex.mojisms;

/**
 * Constant values used in the Moji app
 */
public final class AppConstants {
    /**
     * Holds null, so any use of it as a log tag passes null.
     */
    public static final String DEFAULT_TAG = null;
}
