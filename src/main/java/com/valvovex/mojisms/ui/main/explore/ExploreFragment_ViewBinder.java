/*
 * Implements ButterKnife's ViewBinder for ExploreFragment: bind creates an
 * ExploreFragmentUnbinder, which assigns the views right away and is returned so they can be
 * cleared later.
 */
package com.valvovex.mojisms.ui.main.explore;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ExploreFragment_ViewBinder implements ViewBinder<ExploreFragment> {
  @Override
  public Unbinder bind(Finder finder, ExploreFragment target, Object source) {
    return new ExploreFragmentUnbinder<>(target, finder, source);
  }
}
