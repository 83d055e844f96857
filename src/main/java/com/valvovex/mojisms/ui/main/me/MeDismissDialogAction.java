/*
 * Rx Action0 that asks the captured MeFragment to dismiss the ProgressDialog given at creation.
 * The same dialog reference is passed on every call.
 */
package com.valvovex.mojisms.ui.main.me;

import android.app.ProgressDialog;

final class MeDismissDialogAction implements rx.functions.Action0 {
    private final MeFragment fragment;
    private final ProgressDialog dialog;

    private MeDismissDialogAction(MeFragment fragment, ProgressDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    public static rx.functions.Action0 create(MeFragment fragment, ProgressDialog dialog) {
        return new MeDismissDialogAction(fragment, dialog);
    }

    @Override
    public void call() {
        fragment.dismissProgress(dialog);
    }
}
