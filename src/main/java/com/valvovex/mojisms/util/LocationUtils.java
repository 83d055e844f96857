package com.valvovex.mojisms.util;

import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Whether location and the network are available.
 */
public final class LocationUtils {
    private LocationUtils() {
    }

    /**
     * Whether GPS or network location is switched on.
     */
    public static boolean isLocationEnabled(final Context context) {
        final LocationManager manager =
                (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * Whether a network connection is up.
     */
    public static boolean isNetworkAvailable(final Context context) {
        final ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
