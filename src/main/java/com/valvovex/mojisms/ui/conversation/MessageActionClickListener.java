package com.valvovex.mojisms.ui.conversation;

import android.view.View;

/** Dispatches calls to the {@link ConversationFragment#onMessageActionClick} method. */
final class MessageActionClickListener implements View.OnClickListener {
    /**
     * Held for the listener's whole lifetime, so every click goes to the fragment passed to
     * create.
     */
    private final ConversationFragment fragment;

    private MessageActionClickListener(ConversationFragment fragment) {
        this.fragment = fragment;
    }

    /** Creates and returns an object that will dispatch calls to the {@link
     ConversationFragment#onMessageActionClick} method on the given fragment. */
    public static View.OnClickListener create(ConversationFragment fragment) {
        return new MessageActionClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        // The clicked view is passed through unchanged; the listener keeps no other state.
        fragment.onMessageActionClick(view);
    }
}
