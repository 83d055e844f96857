package com.valvovex.mojisms.ui.conversation;

import android.app.Dialog;
import android.view.View;

/** Dispatches calls to the {@link ConversationFragment#dismissDialog} method. */
final class DialogDismissClickListener implements View.OnClickListener {

    /**
     * Captured at creation, so every click acts on this same dialog instance.
     */
    private final Dialog dialog;

    private DialogDismissClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Creates and returns an object that will dispatch calls to the
     * {@link ConversationFragment#dismissDialog} method with the given dialog.
     *
     * @param dialog parameter to be sent when onClick event is triggered
     * @return the click listener
     */
    public static View.OnClickListener create(Dialog dialog) {
        return new DialogDismissClickListener(dialog);
    }

    @Override
    public void onClick(View view) {
        // A static call, so no fragment reference is held; only the dialog and clicked view are
        // passed.
        ConversationFragment.dismissDialog(dialog, view);
    }
}
