/*
 * Implements ButterKnife's ViewBinder for BubbleListActivity: bind returns a
 * BubbleListActivityUnbinder built from the finder and source, which the caller keeps to release
 * the views.
 */
package com.valvovex.mojisms.ui.main.explore.bubble;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BubbleListActivity_ViewBinder implements ViewBinder<BubbleListActivity> {
  @Override
  public Unbinder bind(Finder finder, BubbleListActivity target, Object source) {
    return new BubbleListActivityUnbinder<>(target, finder, source);
  }
}
