package com.valvovex.mojisms.ui;

import g.c.b_2;

/**
 * Stateless shared instance; each error is cast to Throwable for the static handler.
 */
final class DevelopingErrorAction implements b_2 {

    private static final DevelopingErrorAction instance = new DevelopingErrorAction();

    private DevelopingErrorAction() {
    }

    public static b_2 getInstance() {
        return instance;
    }

    @Override
    public void call(Object error) {
        DevelopingPageFragment.handleSubmitError((Throwable) error);
    }
}
