// Stand-in for Google Maps' com.google.android.gms.maps.CameraUpdate (Play services not rebuilt here).
package com.google.android.gms.maps;

public final class CameraUpdate {
    CameraUpdate() {
    }
}
