package com.valvovex.mojisms.ui.sketchview;

import butterknife.Unbinder;
import butterknife.a.b_2;
import butterknife.a.c_2;

/**
 * Hands view binding for SceneColorViewHolder to its binding class, which finds views from source.
 */
public final class SketchImageResourcePicker$SceneColorViewHolder_ViewBinder implements c_2<SketchImageResourcePicker.SceneColorViewHolder> {
  @Override
  public Unbinder a(b_2 finder, SketchImageResourcePicker.SceneColorViewHolder target, Object source) {
    // The returned Unbinder releases the holder's bound image view.
    return new SceneColorViewHolderBinding<>(target, finder, source);
  }
}
