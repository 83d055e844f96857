package com.valvovex.mojisms.ad;

import com.mopub.nativeads.StaticNativeAd;

import g.c.b_2;

final class NativeAdReadyAction implements b_2<Object> {

    private static final NativeAdReadyAction instance = new NativeAdReadyAction();

    private NativeAdReadyAction() {

    }

    public static b_2<Object> getInstance() {
        return instance;
    }

    @Override
    public void call(Object ad) {
        // Takes Object but casts; a non-StaticNativeAd value throws ClassCastException, while null
        // passes through.
        AdLoader.onNativeAdReady((StaticNativeAd) ad);
    }

}
