/*
 * Rx Action0 that dismisses the given progress dialog; CreateEventActivity uses it in
 * doAfterTerminate so the dialog closes after either success or error.
 */
package com.valvovex.mojisms.ui.event;

import android.app.ProgressDialog;

final class DismissDialogCallback implements rx.functions.Action0 {
    private final ProgressDialog dialog;

    private DismissDialogCallback(ProgressDialog dialog) {
        this.dialog = dialog;
    }

    public static rx.functions.Action0 create(ProgressDialog dialog) {
        return new DismissDialogCallback(dialog);
    }

    @Override
    public void call() {
        dialog.dismiss();
    }
}
