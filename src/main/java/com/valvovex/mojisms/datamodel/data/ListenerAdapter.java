/*
 * An RxJava callback tied to one ConversationParticipant: each emitted value is cast to
 * Participant and passed to setContact, so any other type throws ClassCastException.
 */
package com.valvovex.mojisms.datamodel.data;

/**
 * Forwards each emitted participant to the target
 */
final class ListenerAdapter implements rx.functions.Action1 {
    private final ConversationParticipant target;

    private ListenerAdapter(final ConversationParticipant target) {
        this.target = target;
    }

    public static rx.functions.Action1 of(final ConversationParticipant target) {
        return new ListenerAdapter(target);
    }

    @Override
    public void call(final Object o) {
        target.setContact((Participant) o);
    }
}
