/*
 * Used as an RxJava onError callback that only logs. Because it holds no fields, getInstance
 * returns the same eagerly built object to every caller.
 */
package com.valvovex.mojisms.ad;

import rx.functions.Action1;

/**
 * Shared stateless instance; each preload error reaches AdLoader.logPreloadFailure unchanged.
 */
final class CancelAdAction implements Action1<Throwable> {

    private static final CancelAdAction instance = new CancelAdAction();

    private CancelAdAction() {

    }

    public static Action1<Throwable> getInstance() {
        return instance;
    }

    @Override
    public void call(Throwable throwable) {
        AdLoader.logPreloadFailure(throwable);
    }

}
