package com.valvovex.mojisms.ad;

import g.c.b_2;

/**
 * Shared stateless instance; each error is handed unchanged to AdLoader.onNativeAdError.
 */
final class NativeAdErrorAction implements b_2<Throwable> {

    private static final NativeAdErrorAction instance = new NativeAdErrorAction();

    private NativeAdErrorAction() {

    }

    public static b_2<Throwable> getInstance() {
        return instance;
    }

    @Override
    public void call(Throwable throwable) {
        AdLoader.onNativeAdError(throwable);
    }

}
