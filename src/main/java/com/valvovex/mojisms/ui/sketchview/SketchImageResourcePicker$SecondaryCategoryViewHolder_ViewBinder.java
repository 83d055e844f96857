package com.valvovex.mojisms.ui.sketchview;

import butterknife.Unbinder;
import butterknife.a.b_2;
import butterknife.a.c_2;

/**
 * Hands view binding for SecondaryCategoryViewHolder to its binding class, which finds views from
 * source.
 */
public final class SketchImageResourcePicker$SecondaryCategoryViewHolder_ViewBinder implements c_2<SketchImageResourcePicker.SecondaryCategoryViewHolder> {
  @Override
  public Unbinder a(b_2 finder, SketchImageResourcePicker.SecondaryCategoryViewHolder target, Object source) {
    // The returned Unbinder releases the holder's bound name view.
    return new SecondaryCategoryViewHolderBinding<>(target, finder, source);
  }
}
