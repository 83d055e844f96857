/*
 * Wraps ConversationParticipant.loadContact as a Callable: the load runs only when call runs, its
 * result comes back untyped, and its exceptions pass to the caller.
 */
package com.valvovex.mojisms.datamodel.data;

import java.util.concurrent.Callable;

final class ItemCallable implements Callable {
    private final ConversationParticipant source;

    private ItemCallable(final ConversationParticipant source) {
        this.source = source;
    }

    public static Callable create(final ConversationParticipant source) {
        return new ItemCallable(source);
    }

    @Override
    public Object call() throws Exception {
        return source.loadContact();
    }
}
