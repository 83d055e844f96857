// Stand-in for MoPub's com.mopub.nativeads.MoPubNativeAdLoadedListener (ad service not rebuilt here).
package com.mopub.nativeads;

public interface MoPubNativeAdLoadedListener {
    void onAdLoaded(int position);

    void onAdRemoved(int position);
}
