/*
 * ButterKnife ViewBinder for SketchImageResourcePicker.SceneColorViewHolder: bind builds a
 * SceneColorViewHolderBinding from the target, finder and source and returns it as the Unbinder.
 */
package com.valvovex.mojisms.ui.sketchview;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SketchImageResourcePicker$SceneColorViewHolder_ViewBinder implements ViewBinder<SketchImageResourcePicker.SceneColorViewHolder> {
  @Override
  public Unbinder bind(Finder finder, SketchImageResourcePicker.SceneColorViewHolder target, Object source) {
    return new SceneColorViewHolderBinding<>(target, finder, source);
  }
}
