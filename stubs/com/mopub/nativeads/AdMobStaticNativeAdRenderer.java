// Stand-in for the MoPub adapter com.mopub.nativeads.AdMobStaticNativeAdRenderer (AdMob native ads; ad service not rebuilt here).
package com.mopub.nativeads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** Renders AdMob's own native ads; as AdMob loads none here, it supports none. */
public class AdMobStaticNativeAdRenderer implements MoPubAdRenderer<StaticNativeAd> {

    @Override
    public View createAdView(Context context, ViewGroup parent) {
        return new FrameLayout(context);
    }

    @Override
    public void renderAdView(View view, StaticNativeAd ad) {
    }

    @Override
    public boolean supports(BaseNativeAd nativeAd) {
        return false;
    }
}
