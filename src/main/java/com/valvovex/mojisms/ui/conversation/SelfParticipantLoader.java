package com.valvovex.mojisms.ui.conversation;

import java.util.concurrent.Callable;

/**
 * Loads the self participant for an event row's own avatar, through
 * {@link ConversationMessageEvent#loadSelfParticipant}.
 */
final class SelfParticipantLoader implements Callable {
    private static final SelfParticipantLoader INSTANCE = new SelfParticipantLoader();

    private SelfParticipantLoader() {
    }

    public static Callable create() {
        return INSTANCE;
    }

    @Override
    public Object call() throws Exception {
        return ConversationMessageEvent.loadSelfParticipant();
    }
}
