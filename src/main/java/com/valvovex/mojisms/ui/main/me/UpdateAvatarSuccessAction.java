/*
 * RxJava success callback for the avatar upload. It holds the fragment and its progress dialog and
 * forwards both, with the result cast to ApiResult, to onAvatarUpdated.
 */
package com.valvovex.mojisms.ui.main.me;

import android.app.ProgressDialog;

import com.valvovex.mojisms.backend.mojisms.model.ApiResult;

import rx.functions.Action1;

final class UpdateAvatarSuccessAction implements Action1 {

    private final MeFragment fragment;
    private final ProgressDialog dialog;

    private UpdateAvatarSuccessAction(MeFragment fragment, ProgressDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    public static Action1 create(MeFragment fragment, ProgressDialog dialog) {
        return new UpdateAvatarSuccessAction(fragment, dialog);
    }

    @Override
    public void call(Object apiResult) {
        // A value that is not an ApiResult fails here with a ClassCastException.
        fragment.onAvatarUpdated(dialog, (ApiResult) apiResult);
    }
}
