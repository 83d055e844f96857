/*
 * ButterKnife binder that creates a ColorPickerFragmentBinding for a ColorPickerFragment and
 * returns it as the Unbinder for those bindings.
 */
package com.valvovex.mojisms.ui.sketchview;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ColorPickerFragment_ViewBinder implements ViewBinder<ColorPickerFragment> {
  @Override
  public Unbinder bind(final Finder finder, final ColorPickerFragment target, Object source) {
    return new ColorPickerFragmentBinding<>(target, finder, source);
  }
}
