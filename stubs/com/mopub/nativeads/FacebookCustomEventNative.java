// Stand-in for the MoPub adapter com.mopub.nativeads.FacebookCustomEventNative (Facebook Audience Network native ads; ad service not rebuilt here): loads no ad.
package com.mopub.nativeads;

import android.content.Context;

import java.util.Map;

public class FacebookCustomEventNative extends CustomEventNative {

    /** No ad network is reached, so every load fails with no fill. */
    @Override
    public void loadNativeAd(Context context, CustomEventNativeListener customEventNativeListener,
            Map<String, Object> localExtras, Map<String, String> serverExtras) {
        customEventNativeListener.onNativeAdFailed(NativeErrorCode.NETWORK_NO_FILL);
    }
}
