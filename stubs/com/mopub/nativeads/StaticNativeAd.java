// Stand-in for MoPub's com.mopub.nativeads.StaticNativeAd (ad service not rebuilt here).
package com.mopub.nativeads;

import android.view.View;

/** A native ad made of a title and images; none ever loads here. */
public abstract class StaticNativeAd extends BaseNativeAd {

    public abstract String getTitle();

    /** Starts tracking impressions and clicks on the view that shows the ad. */
    public void prepare(View view) {
    }

    public void destroy() {
    }
}
