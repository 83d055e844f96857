/*
 * Dialog dismiss listener that forwards each dismissal, with the dismissed DialogInterface, to
 * onDialogDismissed on the MeFragment captured at creation.
 */
package com.valvovex.mojisms.ui.main.me;

import android.content.DialogInterface;

final class MeDismissListener implements DialogInterface.OnDismissListener {
    private final MeFragment fragment;

    private MeDismissListener(MeFragment fragment) {
        this.fragment = fragment;
    }

    public static DialogInterface.OnDismissListener create(MeFragment fragment) {
        return new MeDismissListener(fragment);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        fragment.onDialogDismissed(dialog);
    }
}
