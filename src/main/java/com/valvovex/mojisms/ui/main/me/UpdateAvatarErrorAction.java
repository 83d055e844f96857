/*
 * RxJava error callback for the avatar upload: it passes the held progress dialog and the
 * throwable to MeFragment.onAvatarUpdateError, which closes the dialog and logs.
 */
package com.valvovex.mojisms.ui.main.me;

import android.app.ProgressDialog;

import rx.functions.Action1;

final class UpdateAvatarErrorAction implements Action1 {

    private final ProgressDialog dialog;

    private UpdateAvatarErrorAction(ProgressDialog dialog) {
        this.dialog = dialog;
    }

    public static Action1 create(ProgressDialog dialog) {
        return new UpdateAvatarErrorAction(dialog);
    }

    @Override
    public void call(Object o) {
        MeFragment.onAvatarUpdateError(dialog, (Throwable) o);
    }
}
