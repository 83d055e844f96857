/*
 * Serves as an RxJava success callback for SMS verification. Each emitted item is cast to
 * VerificationResult and passed with the progress dialog fixed at creation to
 * VerifySmsCodeFragment.onVerifyResult. A non-VerificationResult item fails the cast.
 */
package com.valvovex.mojisms.ui.login;

import android.app.ProgressDialog;

import com.valvovex.mojisms.backend.mojisms.model.VerificationResult;

final class VerifySmsResultAction implements rx.functions.Action1 {
  private final VerifySmsCodeFragment fragment;

  private final ProgressDialog dialog;

  private VerifySmsResultAction(VerifySmsCodeFragment fragment,
      ProgressDialog dialog) {
    this.fragment = fragment;
    this.dialog = dialog;
  }

  public static rx.functions.Action1 create(VerifySmsCodeFragment fragment,
      ProgressDialog dialog) {
    return new VerifySmsResultAction(fragment, dialog);
  }

  @Override
  public void call(Object result) {
    fragment.onVerifyResult(dialog, (VerificationResult) result);
  }
}
