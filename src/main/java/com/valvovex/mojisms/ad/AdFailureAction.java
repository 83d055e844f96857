package com.valvovex.mojisms.ad;

import g.c.b_2;

/**
 * Shared stateless instance; every error is passed to AdLoader.onAdFailure unchanged.
 */
final class AdFailureAction implements b_2<Throwable> {

    private static final AdFailureAction instance = new AdFailureAction();

    private AdFailureAction() {

    }

    public static b_2<Throwable> getInstance() {
        return instance;
    }

    @Override
    public void call(Throwable throwable) {
        AdLoader.onAdFailure(throwable);
    }

}
