/*
 * ButterKnife binder that creates a ColorPaletteViewBinding for a ColorPaletteView and returns it
 * as the Unbinder for those bindings.
 */
package com.valvovex.mojisms.ui.sketchview;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ColorPaletteView_ViewBinder implements ViewBinder<ColorPaletteView> {
  @Override
  public Unbinder bind(final Finder finder, final ColorPaletteView target, Object source) {
    return new ColorPaletteViewBinding<>(target, finder, source);
  }
}
