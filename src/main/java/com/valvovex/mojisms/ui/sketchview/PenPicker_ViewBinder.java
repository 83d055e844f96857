/*
 * Binds a PenPicker by returning a new PenPickerBinding built from the target fragment, the finder
 * and the source.
 */
package com.valvovex.mojisms.ui.sketchview;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PenPicker_ViewBinder implements ViewBinder<PenPicker> {
  @Override
  public Unbinder bind(Finder finder, PenPicker target, Object source) {
    return new PenPickerBinding<>(target, finder, source);
  }
}
