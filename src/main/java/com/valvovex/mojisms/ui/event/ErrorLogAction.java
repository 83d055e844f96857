/*
 * Shared error handler for Rx subscriptions: a single stateless instance, made once in the static
 * initializer, passes every throwable to CreateEventActivity.onCreateFailed.
 */
package com.valvovex.mojisms.ui.event;

import rx.functions.Action1;

final class ErrorLogAction implements Action1<Throwable> {
    private static final ErrorLogAction instance;

    private ErrorLogAction() {
    }

    static {
        instance = new ErrorLogAction();
    }

    public static Action1<Throwable> getInstance() {
        return instance;
    }

    @Override
    public void call(Throwable throwable) {
        CreateEventActivity.onCreateFailed(throwable);
    }
}
