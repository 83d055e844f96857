/*
 * Lets ButterKnife bind a SplashActivity by creating a SplashActivityUnbinder, which assigns its
 * views and click handlers at once and is returned for a later unbind.
 */
package com.valvovex.mojisms.ui.main;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SplashActivity_ViewBinder implements ViewBinder<SplashActivity> {
  @Override
  public Unbinder bind(Finder finder, SplashActivity target, Object source) {
    return new SplashActivityUnbinder<>(target, finder, source);
  }
}
