/*
 * Routes each item of an RxJava success callback to InputPhoneNumberFragment.onVerificationResult
 * after casting it to VerificationResult, the type that LoginHelper.requestVerificationCode emits.
 */
package com.valvovex.mojisms.ui.login;

import com.valvovex.mojisms.backend.mojisms.model.VerificationResult;

final class VerificationResultAction implements rx.functions.Action1 {
  private final InputPhoneNumberFragment fragment;

  private VerificationResultAction(InputPhoneNumberFragment fragment) {
    this.fragment = fragment;
  }

  public static rx.functions.Action1 create(InputPhoneNumberFragment fragment) {
    return new VerificationResultAction(fragment);
  }

  @Override
  public void call(Object result) {
    fragment.onVerificationResult((VerificationResult) result);
  }
}
