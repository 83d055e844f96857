/*
 * Implements ButterKnife's ViewBinder for BubbleVH: bind returns a BubbleVHUnbinder built from the
 * finder and source, for releasing the views later.
 */
package com.valvovex.mojisms.ui.main.explore.bubble;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BubbleVH_ViewBinder implements ViewBinder<BubbleVH> {
  @Override
  public Unbinder bind(Finder finder, BubbleVH target, Object source) {
    return new BubbleVHUnbinder<>(target, finder, source);
  }
}
