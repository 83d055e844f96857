package com.valvovex.mojisms.ui.conversation;

import android.view.View;

import com.valvovex.mojisms.ui.MojiDialog;

/** Dispatches calls to the {@link ConversationFragment#dismissMojiDialog} method. */
final class MojiDialogDismissClickListener implements View.OnClickListener {
    /**
     * Fixed at creation; every click acts on this dialog.
     */
    private final MojiDialog dialog;

    private MojiDialogDismissClickListener(MojiDialog dialog) {
        this.dialog = dialog;
    }

    /** Creates and returns an object that will dispatch calls to the
     * {@link ConversationFragment#dismissMojiDialog} method with the given dialog. */
    public static View.OnClickListener create(MojiDialog dialog) {
        return new MojiDialogDismissClickListener(dialog);
    }

    @Override
    public void onClick(View view) {
        // A static call, so the listener holds no fragment, only the dialog and the clicked view.
        ConversationFragment.dismissMojiDialog(dialog, view);
    }
}
