package com.valvovex.mojisms.ad;

import g.c.b_2;

/**
 * Shared stateless instance; each error reaches AdLoader.onLoadCancelled unchanged.
 */
final class CancelAdAction implements b_2<Throwable> {

    private static final CancelAdAction instance = new CancelAdAction();

    private CancelAdAction() {

    }

    public static b_2<Throwable> getInstance() {
        return instance;
    }

    @Override
    public void call(Throwable throwable) {
        AdLoader.onLoadCancelled(throwable);
    }

}
