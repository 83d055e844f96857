// Stand-in for the NTrace ad SDK's com.ntracecloud.multi.enter.PNativeAd (ad service, not on any registry): loads no ad.
package com.ntracecloud.multi.enter;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

/** The view of a native ad; every load fails, as the ad server can't be reached. */
public class PNativeAd extends FrameLayout {
    private PAdEventListener listener;

    public PNativeAd(Activity activity) {
        super(activity);
    }

    public void setAdEventListener(PAdEventListener listener) {
        this.listener = listener;
    }

    public void loadData(String appId, String adId) {
        if (listener != null) {
            listener.onFailed(this);
        }
    }

    public void addAdView(View view) {
        addView(view);
    }

    public void registerViewForADClick(View view) {
    }
}
