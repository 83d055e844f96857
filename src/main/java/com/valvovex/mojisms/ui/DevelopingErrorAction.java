package com.valvovex.mojisms.ui;

import rx.functions.Action1;

/**
 * Stateless shared instance; each error is cast to Throwable and logged as a failed feedback
 * submit, as DevelopingPageFragment does.
 */
final class DevelopingErrorAction implements Action1 {

    private static final DevelopingErrorAction instance = new DevelopingErrorAction();

    private DevelopingErrorAction() {
    }

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object error) {
        timber.log.Timber.e((Throwable) error, "submit feedback failed");
    }
}
