/*
 * Wraps a ProgressDialog in an Rx Action0 so a stream can close it; every call dismisses the same
 * dialog that was given to create.
 */
package com.valvovex.mojisms.ui;

import android.app.ProgressDialog;

import rx.functions.Action0;

final class DismissDialogAction implements Action0 {

    private final ProgressDialog dialog;

    private DismissDialogAction(ProgressDialog dialog) {
        this.dialog = dialog;
    }

    public static Action0 create(ProgressDialog dialog) {
        return new DismissDialogAction(dialog);
    }

    @Override
    public void call() {
        dialog.dismiss();
    }
}
