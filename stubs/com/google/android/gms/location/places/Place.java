// Stand-in for Google Play services' com.google.android.gms.location.places.Place (service not rebuilt here).
package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

public interface Place {
    CharSequence getAddress();

    CharSequence getName();

    LatLng getLatLng();
}
