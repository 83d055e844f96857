// Stand-in for Google Maps' com.google.android.gms.maps.MapsInitializer (Play services not rebuilt here).
package com.google.android.gms.maps;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;

public final class MapsInitializer {
    /** Play services are missing here, so maps can't be set up. */
    public static int initialize(Context context) {
        return ConnectionResult.SERVICE_MISSING;
    }
}
