/*
 * Implements ButterKnife's ViewBinder for BubblePreviewActivity: bind returns a
 * BubblePreviewActivityUnbinder built from the finder and source, which the caller keeps to
 * release the bound views.
 */
package com.valvovex.mojisms.ui.main.explore.bubble;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BubblePreviewActivity_ViewBinder implements ViewBinder<BubblePreviewActivity> {
  @Override
  public Unbinder bind(Finder finder, BubblePreviewActivity target, Object source) {
    return new BubblePreviewActivityUnbinder<>(target, finder, source);
  }
}
