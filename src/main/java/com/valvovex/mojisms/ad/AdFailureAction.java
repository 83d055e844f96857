package com.valvovex.mojisms.ad;

import rx.functions.Action1;

/**
 * Shared stateless instance; every preload error is passed to AdLoader.logPreloadFailure unchanged.
 */
final class AdFailureAction implements Action1<Throwable> {

    private static final AdFailureAction instance = new AdFailureAction();

    private AdFailureAction() {

    }

    public static Action1<Throwable> getInstance() {
        return instance;
    }

    @Override
    public void call(Throwable throwable) {
        AdLoader.logPreloadFailure(throwable);
    }

}
