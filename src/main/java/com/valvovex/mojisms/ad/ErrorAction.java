package com.valvovex.mojisms.ad;

import g.c.b_2;

/**
 * Stateless, so one shared instance serves all callers; errors go straight to AdLoader.logAdError.
 */
final class ErrorAction implements b_2<Throwable> {

    private static final ErrorAction instance = new ErrorAction();

    private ErrorAction() {

    }

    public static b_2<Throwable> getInstance() {
        return instance;
    }

    @Override
    public void call(Throwable throwable) {
        AdLoader.logAdError(throwable);
    }

}
