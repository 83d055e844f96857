// Stand-in for the app's MoPub renderer com.mopub.nativeads.MojiStaticNativeAdRenderer (not in the sources; ad service not rebuilt here).
package com.mopub.nativeads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Shows a StaticNativeAd in the ViewBinder's layout. */
public class MojiStaticNativeAdRenderer implements MoPubAdRenderer<StaticNativeAd> {
    private final ViewBinder viewBinder;

    public MojiStaticNativeAdRenderer(ViewBinder viewBinder) {
        this.viewBinder = viewBinder;
    }

    @Override
    public View createAdView(Context context, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(viewBinder.layoutId, parent, false);
    }

    @Override
    public void renderAdView(View view, StaticNativeAd ad) {
        View title = view.findViewById(viewBinder.titleId);
        if (title instanceof TextView) {
            ((TextView) title).setText(ad.getTitle());
        }
    }

    @Override
    public boolean supports(BaseNativeAd nativeAd) {
        return nativeAd instanceof StaticNativeAd;
    }
}
