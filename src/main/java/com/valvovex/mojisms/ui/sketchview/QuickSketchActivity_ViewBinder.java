/*
 * Binds a QuickSketchActivity by returning a new QuickSketchActivityBinding built from the target
 * activity, the finder and the source object.
 */
package com.valvovex.mojisms.ui.sketchview;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class QuickSketchActivity_ViewBinder implements ViewBinder<QuickSketchActivity> {
  @Override
  public Unbinder bind(Finder finder, QuickSketchActivity target, Object source) {
    return new QuickSketchActivityBinding<>(target, finder, source);
  }
}
