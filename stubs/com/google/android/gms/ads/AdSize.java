// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdSize (ad service not rebuilt here).
package com.google.android.gms.ads;

public final class AdSize {
    public AdSize(int width, int height) {
    }
}
