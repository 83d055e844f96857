/*
 * Forwards clicks from the view it is set on to InputPhoneNumberFragment.onRetryClicked, handing
 * over the clicked view. Instances are built only through the static create method.
 */
package com.valvovex.mojisms.ui.login;

import android.view.View;

final class InputPhoneNumberViewClickListener implements View.OnClickListener {
  private final InputPhoneNumberFragment fragment;

  private InputPhoneNumberViewClickListener(InputPhoneNumberFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(InputPhoneNumberFragment fragment) {
    return new InputPhoneNumberViewClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    fragment.onRetryClicked(view);
  }
}
