package com.valvovex.mojisms.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Checks of the device.
 */
public final class DeviceUtil {
    private static final String PLAY_STORE_PACKAGE = "com.android.vending";

    private DeviceUtil() {
    }

    /**
     * Whether the device carries the Play Store, which Google Play services come with.
     */
    public static boolean isSupported(final Context context) {
        try {
            context.getPackageManager().getPackageInfo(PLAY_STORE_PACKAGE, 0);
            return true;
        } catch (final PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
