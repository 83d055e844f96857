/*
 * Turns a click into a call to the settings activity's onSignatureConfirmed, handing over the
 * dialog fixed at creation together with the clicked view.
 */
package com.valvovex.mojisms.ui.conversation.settings;

import android.view.View;

import com.valvovex.mojisms.ui.MojiDialog;

final class ConfirmDialogListener implements View.OnClickListener {
    private final ConversationSettingActivity activity;
    private final MojiDialog dialog;

    private ConfirmDialogListener(final ConversationSettingActivity activity, final MojiDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    /**
     * This is the only way to build one, as the constructor is private, and the activity and
     * dialog stay fixed for the listener's life.
     */
    public static View.OnClickListener create(final ConversationSettingActivity activity,
                                              final MojiDialog dialog) {
        return new ConfirmDialogListener(activity, dialog);
    }

    @Override
    public void onClick(final View view) {
        activity.onSignatureConfirmed(dialog, view);
    }
}
