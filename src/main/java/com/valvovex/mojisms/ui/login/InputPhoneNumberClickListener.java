/*
 * Routes a click on whatever view this listener is set on into
 * InputPhoneNumberFragment.onVerifyClicked, passing the clicked view along. Instances come only
 * from the static create method.
 */
package com.valvovex.mojisms.ui.login;

import android.view.View;

final class InputPhoneNumberClickListener implements View.OnClickListener {
  private final InputPhoneNumberFragment fragment;

  private InputPhoneNumberClickListener(InputPhoneNumberFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(InputPhoneNumberFragment fragment) {
    return new InputPhoneNumberClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    fragment.onVerifyClicked(view);
  }
}
