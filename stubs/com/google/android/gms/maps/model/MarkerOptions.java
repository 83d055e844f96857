// Stand-in for Google Maps' com.google.android.gms.maps.model.MarkerOptions (Play services not rebuilt here); as the map never shows, nothing is kept.
package com.google.android.gms.maps.model;

public final class MarkerOptions {

    public MarkerOptions position(LatLng position) {
        return this;
    }

    public MarkerOptions title(String title) {
        return this;
    }
}
