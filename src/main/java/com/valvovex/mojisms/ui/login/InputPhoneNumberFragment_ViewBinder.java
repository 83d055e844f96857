package com.valvovex.mojisms.ui.login;

import butterknife.Unbinder;

/**
 * Links the fragment to its unbinder; onDestroyView releases the Unbinder returned here.
 */
public final class InputPhoneNumberFragment_ViewBinder implements butterknife.a.c_2<InputPhoneNumberFragment> {
  @Override public Unbinder a(butterknife.a.b_2 finder, InputPhoneNumberFragment target,
      Object source) {
    return new InputPhoneNumberFragment_Unbinder<>(target, finder, source);
  }
}
