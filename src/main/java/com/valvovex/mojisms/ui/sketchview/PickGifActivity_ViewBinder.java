/*
 * Binds a PickGifActivity by returning a new PickGifActivityBinding built from the target
 * activity, the finder and the source.
 */
package com.valvovex.mojisms.ui.sketchview;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PickGifActivity_ViewBinder implements ViewBinder<PickGifActivity> {
  @Override
  public Unbinder bind(Finder finder, PickGifActivity target, Object source) {
    return new PickGifActivityBinding<>(target, finder, source);
  }
}
