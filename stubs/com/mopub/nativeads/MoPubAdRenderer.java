// Stand-in for MoPub's com.mopub.nativeads.MoPubAdRenderer (ad service not rebuilt here).
package com.mopub.nativeads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/** Makes and fills the view of one kind of native ad. */
public interface MoPubAdRenderer<T extends BaseNativeAd> {
    View createAdView(Context context, ViewGroup parent);

    void renderAdView(View view, T ad);

    boolean supports(BaseNativeAd nativeAd);
}
