package com.valvovex.mojisms.ad;

import rx.functions.Action1;

/**
 * Shared stateless instance; each preload error is handed unchanged to AdLoader.logPreloadFailure.
 */
final class NativeAdErrorAction implements Action1<Throwable> {

    private static final NativeAdErrorAction instance = new NativeAdErrorAction();

    private NativeAdErrorAction() {

    }

    public static Action1<Throwable> getInstance() {
        return instance;
    }

    @Override
    public void call(Throwable throwable) {
        AdLoader.logPreloadFailure(throwable);
    }

}
