package com.valvovex.mojisms.ui.sketchview;

import butterknife.Unbinder;
import butterknife.a.b_2;
import butterknife.a.c_2;

/**
 * Hands view binding for the fragment to SketchImageResourcePickerBinding.
 */
public final class SketchImageResourcePicker_ViewBinder implements c_2<SketchImageResourcePicker> {
  @Override
  public Unbinder a(b_2 finder, SketchImageResourcePicker target, Object source) {
    // The returned Unbinder releases the fragment's bound views.
    return new SketchImageResourcePickerBinding<>(target, finder, source);
  }
}
