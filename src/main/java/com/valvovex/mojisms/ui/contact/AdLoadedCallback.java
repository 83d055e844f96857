/*
 * Passes a loaded native ad to the adapter's onNativeAdLoaded; the emitted object is cast to
 * StaticNativeAd, so any other type throws ClassCastException.
 */
package com.valvovex.mojisms.ui.contact;

import com.mopub.nativeads.StaticNativeAd;

final class AdLoadedCallback implements rx.functions.Action1 {
    private final AdRecyclerAdapter adAdapter;

    private AdLoadedCallback(AdRecyclerAdapter adAdapter) {
        this.adAdapter = adAdapter;
    }

    public static rx.functions.Action1 create(AdRecyclerAdapter adAdapter) {
        return new AdLoadedCallback(adAdapter);
    }

    @Override
    public void call(Object o) {
        adAdapter.onNativeAdLoaded((StaticNativeAd) o);
    }
}
