/*
 * A single shared, stateless RxJava callback: each value it receives is cast to Throwable before
 * being reported, so a non-Throwable value throws ClassCastException.
 */
package com.valvovex.mojisms.datamodel.data;

/**
 * Passes emitted errors to ConversationParticipant
 */
final class ErrorHandlerAction implements rx.functions.Action1 {
    private static final ErrorHandlerAction INSTANCE = new ErrorHandlerAction();

    private ErrorHandlerAction() {
    }

    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(final Object o) {
        ConversationParticipant.reportError((Throwable) o);
    }
}
