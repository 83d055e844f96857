/*
 * ButterKnife ViewBinder for the SketchImageResourcePicker fragment: bind returns a
 * SketchImageResourcePickerBinding, built from the target, finder and source, as its Unbinder.
 */
package com.valvovex.mojisms.ui.sketchview;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SketchImageResourcePicker_ViewBinder implements ViewBinder<SketchImageResourcePicker> {
  @Override
  public Unbinder bind(Finder finder, SketchImageResourcePicker target, Object source) {
    return new SketchImageResourcePickerBinding<>(target, finder, source);
  }
}
