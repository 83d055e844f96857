/*
 * Wraps a ProgressDialog in an RxJava Action0 whose call dismisses that dialog, so it can be
 * passed wherever an Action0 callback is expected.
 */
package com.valvovex.mojisms.ui.sketchview;

import android.app.ProgressDialog;

/**
 * Dismiss the specific progress dialog
 */
final class DismissProgressAction implements rx.functions.Action0 {

    private final ProgressDialog dialog;

    private DismissProgressAction(ProgressDialog dialog) {
        this.dialog = dialog;
    }

    public static rx.functions.Action0 create(ProgressDialog dialog) {
        return new DismissProgressAction(dialog);
    }

    @Override
    public void call() {
        dialog.dismiss();
    }

}
