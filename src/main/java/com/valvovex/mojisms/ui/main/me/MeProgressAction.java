/*
 * Rx Action0 bound to one MeFragment and one ProgressDialog. It holds no state beyond those two
 * references, and each call passes that same dialog to the fragment's dismissProgressDialog.
 */
package com.valvovex.mojisms.ui.main.me;

import android.app.ProgressDialog;

final class MeProgressAction implements rx.functions.Action0 {
    private final MeFragment fragment;
    private final ProgressDialog dialog;

    private MeProgressAction(MeFragment fragment, ProgressDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    public static rx.functions.Action0 create(MeFragment fragment, ProgressDialog dialog) {
        return new MeProgressAction(fragment, dialog);
    }

    @Override
    public void call() {
        fragment.dismissProgressDialog(dialog);
    }
}
