package com.valvovex.mojisms.ad;

import com.mopub.nativeads.StaticNativeAd;

import g.c.b_2;

final class NativeAdAction implements b_2<Object> {

    private static final NativeAdAction instance = new NativeAdAction();

    private NativeAdAction() {

    }

    public static b_2<Object> getInstance() {
        return instance;
    }

    @Override
    public void call(Object ad) {
        // The cast throws ClassCastException if anything other than a StaticNativeAd arrives.
        AdLoader.setCachedAd((StaticNativeAd) ad);
    }

}
