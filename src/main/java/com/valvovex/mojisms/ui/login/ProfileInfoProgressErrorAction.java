package com.valvovex.mojisms.ui.login;

import android.app.ProgressDialog;

final class ProfileInfoProgressErrorAction implements rx.functions.Action1 {
  private final ProfileInfoInputFragment fragment;

  private final ProgressDialog dialog;

  private ProfileInfoProgressErrorAction(ProfileInfoInputFragment fragment,
      ProgressDialog dialog) {
    this.fragment = fragment;
    this.dialog = dialog;
  }

  public static rx.functions.Action1 create(ProfileInfoInputFragment fragment,
      ProgressDialog dialog) {
    return new ProfileInfoProgressErrorAction(fragment, dialog);
  }

  /**
   * This is the error counterpart of the success action, and it passes the same dialog and the
   * Throwable to onUpdateError.
   */
  @Override
  public void call(Object error) {
    fragment.onUpdateError(dialog, (Throwable) error);
  }
}
