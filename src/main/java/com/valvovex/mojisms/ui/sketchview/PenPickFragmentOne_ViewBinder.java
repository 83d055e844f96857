/*
 * Binds a PenPickFragmentOne by returning a new PenPickFragmentOneUnbinder built from the target
 * fragment, the finder and the source object.
 */
package com.valvovex.mojisms.ui.sketchview;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PenPickFragmentOne_ViewBinder implements ViewBinder<PenPickFragmentOne> {
  @Override
  public Unbinder bind(Finder finder, PenPickFragmentOne target, Object source) {
    return new PenPickFragmentOneUnbinder<>(target, finder, source);
  }
}
