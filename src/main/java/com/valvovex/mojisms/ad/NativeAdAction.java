/*
 * Shared onNext callback that casts each emitted item to StaticNativeAd and stores it with
 * setCachedAd on the AdLoader singleton. Items of any other type fail the cast.
 */
package com.valvovex.mojisms.ad;

import com.mopub.nativeads.StaticNativeAd;

import rx.functions.Action1;

final class NativeAdAction implements Action1<Object> {

    private static final NativeAdAction instance = new NativeAdAction();

    private NativeAdAction() {

    }

    public static Action1<Object> getInstance() {
        return instance;
    }

    @Override
    public void call(Object ad) {
        AdLoader.getInstance().setCachedAd((StaticNativeAd) ad);
    }

}
