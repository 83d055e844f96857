/*
 * ButterKnife ViewBinder for SketchImageResourcePicker.FirstCategoryViewHolder: bind passes the
 * target, finder and source to a new FirstCategoryViewHolderBinding and returns that as the
 * Unbinder.
 */
package com.valvovex.mojisms.ui.sketchview;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SketchImageResourcePicker$FirstCategoryViewHolder_ViewBinder implements ViewBinder<SketchImageResourcePicker.FirstCategoryViewHolder> {
  @Override
  public Unbinder bind(Finder finder, SketchImageResourcePicker.FirstCategoryViewHolder target, Object source) {
    return new FirstCategoryViewHolderBinding<>(target, finder, source);
  }
}
