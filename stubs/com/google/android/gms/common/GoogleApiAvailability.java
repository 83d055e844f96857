// Stand-in for Google Play services' com.google.android.gms.common.GoogleApiAvailability (service not rebuilt here).
package com.google.android.gms.common;

import android.content.Context;

/** Reports Play services as missing, as on a device without them. */
public class GoogleApiAvailability {

    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SERVICE_MISSING;
    }
}
