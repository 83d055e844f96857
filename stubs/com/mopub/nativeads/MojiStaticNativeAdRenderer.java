// Stand-in for the app's MoPub renderer com.mopub.nativeads.MojiStaticNativeAdRenderer (not in the sources; ad service not rebuilt here).
package com.mopub.nativeads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** Renders the app's static native ads in the binder's layout; as none loads here, it supports none. */
public class MojiStaticNativeAdRenderer implements MoPubAdRenderer<StaticNativeAd> {

    public MojiStaticNativeAdRenderer(ViewBinder viewBinder) {
    }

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
