package com.valvovex.mojisms.ui.login;

import com.valvovex.mojisms.backend.mojisms.model.VerificationResult;

final class VerificationResultAction implements g.c.b_2 {
  private final InputPhoneNumberFragment fragment;

  private VerificationResultAction(InputPhoneNumberFragment fragment) {
    this.fragment = fragment;
  }

  public static g.c.b_2 create(InputPhoneNumberFragment fragment) {
    return new VerificationResultAction(fragment);
  }

  /**
   * The item arrives untyped and is cast to VerificationResult, so any other type throws
   * ClassCastException.
   */
  @Override
  public void call(Object result) {
    fragment.onVerificationResult((VerificationResult) result);
  }
}
