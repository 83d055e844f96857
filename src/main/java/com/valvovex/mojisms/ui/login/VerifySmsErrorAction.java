/*
 * Serves as an RxJava error callback for SMS verification. It passes the progress dialog fixed at
 * creation and the error, cast to Throwable, to VerifySmsCodeFragment.onVerifyError.
 */
package com.valvovex.mojisms.ui.login;

import android.app.ProgressDialog;

final class VerifySmsErrorAction implements rx.functions.Action1 {
  private final VerifySmsCodeFragment fragment;

  private final ProgressDialog dialog;

  private VerifySmsErrorAction(VerifySmsCodeFragment fragment,
      ProgressDialog dialog) {
    this.fragment = fragment;
    this.dialog = dialog;
  }

  public static rx.functions.Action1 create(VerifySmsCodeFragment fragment,
      ProgressDialog dialog) {
    return new VerifySmsErrorAction(fragment, dialog);
  }

  @Override
  public void call(Object error) {
    fragment.onVerifyError(dialog, (Throwable) error);
  }
}
