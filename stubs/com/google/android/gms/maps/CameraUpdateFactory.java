// Stand-in for Google Maps' com.google.android.gms.maps.CameraUpdateFactory (Play services not rebuilt here).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory {
    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate();
    }
}
