package com.valvovex.mojisms.ui.conversation;

import android.view.View;

/** Dispatches calls to {@link ConversationFragment#onDeleteConfirmed(View)}. */
final class DeleteConfirmClickListener implements View.OnClickListener {

    private final ConversationFragment fragment;

    /**
     * Private, so instances come only from create, which exposes the plain View.OnClickListener
     * type.
     */
    private DeleteConfirmClickListener(ConversationFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Creates a new object that will call {@link ConversationFragment#onDeleteConfirmed(View)} on
     * the given fragment.
     *
     * @param fragment fragment that receives the clicks
     * @return the click listener
     */
    public static View.OnClickListener create(ConversationFragment fragment) {
        return new DeleteConfirmClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        // Each click is forwarded with the clicked view; nothing is kept between clicks.
        fragment.onDeleteConfirmed(view);
    }
}
