package com.valvovex.mojisms.ui.sketchview;

import butterknife.Unbinder;
import butterknife.a.b_2;
import butterknife.a.c_2;

/**
 * Hands view binding for FirstCategoryViewHolder to its binding class, which finds views from
 * source.
 */
public final class SketchImageResourcePicker$FirstCategoryViewHolder_ViewBinder implements c_2<SketchImageResourcePicker.FirstCategoryViewHolder> {
  @Override
  public Unbinder a(b_2 finder, SketchImageResourcePicker.FirstCategoryViewHolder target, Object source) {
    // The returned Unbinder releases the views bound to target.
    return new FirstCategoryViewHolderBinding<>(target, finder, source);
  }
}
