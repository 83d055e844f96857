/*
 * Entry point that ButterKnife calls to bind a VerifySmsCodeFragment. The binding happens in the
 * unbinder's constructor, and the returned object undoes it.
 */
package com.valvovex.mojisms.ui.login;

import butterknife.Unbinder;

public final class VerifySmsCodeFragment_ViewBinder
        implements butterknife.internal.ViewBinder<VerifySmsCodeFragment> {
  @Override
  public Unbinder bind(butterknife.internal.Finder finder, VerifySmsCodeFragment target,
      Object source) {
    return new VerifySmsCodeFragment_Unbinder<>(target, finder, source);
  }
}
