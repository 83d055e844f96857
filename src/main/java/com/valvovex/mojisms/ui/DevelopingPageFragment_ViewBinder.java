/*
 * Supplies the ButterKnife ViewBinder for DevelopingPageFragment, returning a
 * DevelopingPageUnbinder built from the target, finder and source.
 */
package com.valvovex.mojisms.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DevelopingPageFragment_ViewBinder implements ViewBinder<DevelopingPageFragment> {
  @Override
  public Unbinder bind(Finder finder, DevelopingPageFragment target, Object source) {
    return new DevelopingPageUnbinder<>(target, finder, source);
  }
}
