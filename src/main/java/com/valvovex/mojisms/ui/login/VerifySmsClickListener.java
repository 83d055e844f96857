/*
 * Forwards a click from the view it is set on to VerifySmsCodeFragment.onResendClicked, passing
 * that view. Construction goes only through the static create method.
 */
package com.valvovex.mojisms.ui.login;

import android.view.View;

final class VerifySmsClickListener implements View.OnClickListener {
  private final VerifySmsCodeFragment fragment;

  private VerifySmsClickListener(VerifySmsCodeFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(VerifySmsCodeFragment fragment) {
    return new VerifySmsClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    fragment.onResendClicked(view);
  }
}
