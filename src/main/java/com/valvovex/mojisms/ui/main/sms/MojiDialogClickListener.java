/*
 * Click listener that dismisses the MojiDialog it was created with. It serves as the single button
 * of the theme-decline dialog in MainConversationListFragment.
 */
package com.valvovex.mojisms.ui.main.sms;

import android.view.View;

import com.valvovex.mojisms.ui.MojiDialog;

final class MojiDialogClickListener implements View.OnClickListener {
    private final MojiDialog dialog;

    private MojiDialogClickListener(MojiDialog dialog) {
        this.dialog = dialog;
    }

    public static View.OnClickListener create(final MojiDialog dialog) {
        return new MojiDialogClickListener(dialog);
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
