package com.valvovex.mojisms.ad;

import rx.functions.Action1;

/**
 * Stateless, so one shared instance serves all callers; errors go straight to AdLoader.logPreloadFailure.
 */
final class ErrorAction implements Action1<Throwable> {

    private static final ErrorAction instance = new ErrorAction();

    private ErrorAction() {

    }

    public static Action1<Throwable> getInstance() {
        return instance;
    }

    @Override
    public void call(Throwable throwable) {
        AdLoader.logPreloadFailure(throwable);
    }

}
