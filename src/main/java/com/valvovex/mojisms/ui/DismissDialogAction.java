package com.valvovex.mojisms.ui;

import android.app.ProgressDialog;

import g.c.a_2;

/**
 * Dismisses the held progress dialog each time call() runs.
 */
final class DismissDialogAction implements a_2 {

    private final ProgressDialog dialog;

    private DismissDialogAction(ProgressDialog dialog) {
        this.dialog = dialog;
    }

    public static a_2 create(ProgressDialog dialog) {
        return new DismissDialogAction(dialog);
    }

    @Override
    public void call() {
        dialog.dismiss();
    }
}
