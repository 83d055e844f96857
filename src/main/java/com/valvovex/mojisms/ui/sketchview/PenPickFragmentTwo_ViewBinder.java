/*
 * Binds a PenPickFragmentTwo by returning a new PenPickFragmentTwoUnbinder built from the target
 * fragment, the finder and the source object.
 */
package com.valvovex.mojisms.ui.sketchview;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PenPickFragmentTwo_ViewBinder implements ViewBinder<PenPickFragmentTwo> {
  @Override
  public Unbinder bind(Finder finder, PenPickFragmentTwo target, Object source) {
    return new PenPickFragmentTwoUnbinder<>(target, finder, source);
  }
}
