/*
 * Stateless shared onNext callback. Each item is cast to StaticNativeAd and passed to the static
 * AdLoader.onNativeAdSuccess, so an item of another type throws ClassCastException.
 */
package com.valvovex.mojisms.ad;

import com.mopub.nativeads.StaticNativeAd;

import rx.functions.Action1;

final class NativeAdReadyAction implements Action1<Object> {

    private static final NativeAdReadyAction instance = new NativeAdReadyAction();

    private NativeAdReadyAction() {

    }

    public static Action1<Object> getInstance() {
        return instance;
    }

    @Override
    public void call(Object ad) {
        AdLoader.onNativeAdSuccess((StaticNativeAd) ad);
    }

}
