/*
 * ButterKnife binder for PicTitleDescView, whose bind delegates to a new PicTitleDescViewUnbinder
 * given the target, finder and source.
 */
package com.valvovex.mojisms.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PicTitleDescView_ViewBinder implements ViewBinder<PicTitleDescView> {
  @Override
  public Unbinder bind(final Finder finder, final PicTitleDescView target,
      final Object source) {
    return new PicTitleDescViewUnbinder<PicTitleDescView>(target, finder, source);
  }
}
