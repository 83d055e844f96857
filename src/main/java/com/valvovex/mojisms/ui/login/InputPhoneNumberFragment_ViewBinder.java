/*
 * Creates the fragment's unbinder, passing the target fragment, finder and source straight to
 * InputPhoneNumberFragment_Unbinder.
 */
package com.valvovex.mojisms.ui.login;

import butterknife.Unbinder;

public final class InputPhoneNumberFragment_ViewBinder implements butterknife.internal.ViewBinder<InputPhoneNumberFragment> {
  @Override public Unbinder bind(butterknife.internal.Finder finder, InputPhoneNumberFragment target,
      Object source) {
    return new InputPhoneNumberFragment_Unbinder<>(target, finder, source);
  }
}
