// Stand-in for Google Maps' com.google.android.gms.maps.GoogleMap (Play services not rebuilt here): never handed out, as no map loads.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.MarkerOptions;

public final class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;

    private GoogleMap() {
    }

    public void moveCamera(CameraUpdate update) {
    }

    public void clear() {
    }

    public void addMarker(MarkerOptions options) {
    }

    public void setMapType(int type) {
    }
}
