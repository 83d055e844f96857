// Stand-in for MoPub's com.mopub.nativeads.CustomEventNative (ad service not rebuilt here).
package com.mopub.nativeads;

import android.content.Context;

import java.util.Map;

/** An adapter that loads a native ad from one ad network. */
public abstract class CustomEventNative {

    public interface CustomEventNativeListener {
        void onNativeAdLoaded(BaseNativeAd nativeAd);

        void onNativeAdFailed(NativeErrorCode errorCode);
    }

    protected abstract void loadNativeAd(Context context,
            CustomEventNativeListener customEventNativeListener, Map<String, Object> localExtras,
            Map<String, String> serverExtras);
}
