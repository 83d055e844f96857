/*
 * ButterKnife ViewBinder for SketchImageResourcePicker.SecondaryCategoryViewHolder: bind passes
 * the target, finder and source to a new SecondaryCategoryViewHolderBinding and hands it back as
 * the Unbinder.
 */
package com.valvovex.mojisms.ui.sketchview;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SketchImageResourcePicker$SecondaryCategoryViewHolder_ViewBinder implements ViewBinder<SketchImageResourcePicker.SecondaryCategoryViewHolder> {
  @Override
  public Unbinder bind(Finder finder, SketchImageResourcePicker.SecondaryCategoryViewHolder target, Object source) {
    return new SecondaryCategoryViewHolderBinding<>(target, finder, source);
  }
}
