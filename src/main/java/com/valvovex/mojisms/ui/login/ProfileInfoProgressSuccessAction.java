/*
 * Carries a profile fragment and a progress dialog into an RxJava success callback. Each emitted
 * item is cast to Boolean and passed with that dialog to onUpdateComplete. A null item passes as
 * null, and a non-Boolean item fails the cast.
 */
package com.valvovex.mojisms.ui.login;

import android.app.ProgressDialog;

final class ProfileInfoProgressSuccessAction implements rx.functions.Action1 {
  private final ProfileInfoInputFragment fragment;

  private final ProgressDialog dialog;

  private ProfileInfoProgressSuccessAction(ProfileInfoInputFragment fragment,
      ProgressDialog dialog) {
    this.fragment = fragment;
    this.dialog = dialog;
  }

  public static rx.functions.Action1 create(ProfileInfoInputFragment fragment,
      ProgressDialog dialog) {
    return new ProfileInfoProgressSuccessAction(fragment, dialog);
  }

  @Override
  public void call(Object success) {
    fragment.onUpdateComplete(dialog, (Boolean) success);
  }
}
