/*
 * Implements ButterKnife's ViewBinder for SketchActivity by returning a new SketchActivityBinding
 * made from the given finder, target and source.
 */
package com.valvovex.mojisms.ui.sketchview;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final  class SketchActivity_ViewBinder implements ViewBinder<SketchActivity> {
  @Override
  public Unbinder bind(Finder finder, SketchActivity target, Object source) {
    return new SketchActivityBinding<>(target, finder, source);
  }
}
