package com.valvovex.mojisms.ui;

import rx.functions.Action1;

/**
 * Stateless shared instance; each error is cast to Throwable for the static handler.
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
        DevelopingPageFragment.handleSubmitError((Throwable) error);
    }
}
