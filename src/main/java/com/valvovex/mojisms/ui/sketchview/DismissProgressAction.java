package com.valvovex.mojisms.ui.sketchview;

import android.app.ProgressDialog;

/**
 * Dismiss the specific progress dialog
 */
final class DismissProgressAction implements g.c.a_2 {

    private final ProgressDialog dialog;

    private DismissProgressAction(ProgressDialog dialog) {
        this.dialog = dialog;
    }

    public static g.c.a_2 create(ProgressDialog dialog) {
        return new DismissProgressAction(dialog);
    }

    @Override
    public void call() {
        dialog.dismiss();
    }

}
