package com.valvovex.mojisms.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import com.valvovex.mojisms.AppComponents;

import java.util.ArrayList;
import java.util.List;

/**
 * Platform version checks and runtime permission checks.
 */
public final class PermissionUtils {
    /**
     * The permissions the app cannot run without; PermissionCheckActivity asks for them before
     * anything else starts.
     */
    private static final String[] REQUIRED_PERMISSIONS = new String[] {
            Manifest.permission.READ_SMS,
            Manifest.permission.SEND_SMS,
            Manifest.permission.RECEIVE_SMS,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.READ_PHONE_STATE,
    };

    /**
     * Linux user ids are split into ranges of this size, one per Android user.
     */
    private static final int PER_USER_RANGE = 100000;

    private PermissionUtils() {
    }

    /**
     * AccessibilityEvent.TYPE_ANNOUNCEMENT exists from Jelly Bean.
     */
    public static boolean hasNewEventTypes() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    /**
     * Jelly Bean MR1 brings right-to-left layout, relative margins and child fragments.
     */
    public static boolean isAtLeastJellyBeanMr1() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }

    /**
     * Translucent system bars exist from KitKat.
     */
    public static boolean isTranslucentSystemBars() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static boolean isAtLeastLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * Lollipop MR1 brings multi-SIM subscriptions.
     */
    public static boolean isLmr1Supported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1;
    }

    /**
     * Marshmallow brings runtime permissions and carrier config.
     */
    public static boolean isAtLeastM() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * Lollipop releases, where some devices hold only a limited number of pending alarms.
     */
    public static boolean isLimited() {
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1;
    }

    /**
     * Sounds go through MediaPlayer on the notification stream, which every supported release
     * has.
     */
    public static boolean isSoundSupported() {
        return true;
    }

    /**
     * Whether this process runs for an Android user other than the primary one.
     */
    public static boolean isSecondaryUser() {
        return android.os.Process.myUid() / PER_USER_RANGE != 0;
    }

    public static boolean hasPermission(final String permission) {
        final Context context = AppComponents.getInstance().getContext();
        return ContextCompat.checkSelfPermission(context, permission)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * MMS is enabled when the app may receive it.
     */
    public static boolean isMmsEnabled() {
        return hasPermission(Manifest.permission.RECEIVE_MMS);
    }

    public static boolean isDefaultSmsApp() {
        return AppSettings.getInstance().isDefaultSmsApp();
    }

    public static boolean hasSmsPermission() {
        return hasPermission(Manifest.permission.READ_SMS);
    }

    public static boolean hasLocationPermission() {
        return hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                || hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    public static boolean hasStoragePermission() {
        return hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * The required permissions not granted yet; empty when all are granted.
     */
    public static String[] getMissingPermissions() {
        final List<String> missing = new ArrayList<>();
        for (final String permission : REQUIRED_PERMISSIONS) {
            if (!hasPermission(permission)) {
                missing.add(permission);
            }
        }
        return missing.toArray(new String[missing.size()]);
    }

    public static boolean hasRequiredPermissions() {
        return getMissingPermissions().length == 0;
    }
}
