/*
 * ButterKnife binder for ExploreThemeFragment: bind hands the work to ThemeFragmentUnbinder, whose
 * constructor fills the three @BindView fields and whose unbind clears them.
 */
package com.valvovex.mojisms.ui.main.explore.theme;

import butterknife.Unbinder;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ExploreThemeFragment_ViewBinder implements ViewBinder<ExploreThemeFragment> {
  @Override
  public Unbinder bind(Finder finder, ExploreThemeFragment target, Object source) {
    return new ThemeFragmentUnbinder<>(target, finder, source);
  }
}
