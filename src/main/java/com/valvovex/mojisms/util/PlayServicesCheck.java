package com.valvovex.mojisms.util;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

/**
 * Class for helper functions related to checking for the availability of google play services
 */
public class PlayServicesCheck {
    /**
     * Return whether google play services is available and up-to-date
     */
    private static boolean isPlayServicesAvailable(final Context context) {
        // Any result other than SUCCESS counts as unavailable, including a Play Services install
        // that needs an update.
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) != ConnectionResult.SUCCESS) {
            return false;
        }
        return true;
    }

    /**
     * Run a few checks to make sure that everything needed for Google Play Services is available
     * on the current device
     */
    public static boolean isGooglePlayReady(Context context) {
        // Short-circuit: Play Services is not queried on devices that DeviceUtil rejects.
        if (!DeviceUtil.isSupported(context) || !isPlayServicesAvailable(context)) {
            return false;
        }
        return true;
    }
}
