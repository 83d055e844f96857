/*
 * Lets ButterKnife bind a MainActivity by creating a MainActivityUnbinder, which finds and assigns
 * the views right away and is returned for a later unbind.
 */
package com.valvovex.mojisms.ui.main;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MainActivity_ViewBinder implements ViewBinder<MainActivity> {
  @Override
  public Unbinder bind(Finder finder, MainActivity target, Object source) {
    return new MainActivityUnbinder<>(target, finder, source);
  }
}
