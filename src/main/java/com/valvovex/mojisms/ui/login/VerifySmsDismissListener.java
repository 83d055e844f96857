/*
 * Turns dismissal of a dialog into a call to VerifySmsCodeFragment.onVerifyCancelled, passing the
 * dismissed dialog along. It fires on every dismissal, not only on one the user starts.
 */
package com.valvovex.mojisms.ui.login;

import android.content.DialogInterface;

final class VerifySmsDismissListener implements DialogInterface.OnDismissListener {
  private final VerifySmsCodeFragment fragment;

  private VerifySmsDismissListener(VerifySmsCodeFragment fragment) {
    this.fragment = fragment;
  }

  public static DialogInterface.OnDismissListener create(
      VerifySmsCodeFragment fragment) {
    return new VerifySmsDismissListener(fragment);
  }

  @Override
  public void onDismiss(DialogInterface dialogInterface) {
    fragment.onVerifyCancelled(dialogInterface);
  }
}
