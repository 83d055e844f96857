/*
 * ButterKnife binder for VCardItemView; each bind returns a new unbinder built from the target,
 * finder and source.
 */
package com.valvovex.mojisms.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VCardItemView_ViewBinder implements ViewBinder<VCardItemView> {
  @Override
  public Unbinder bind(Finder finder, VCardItemView target, Object source) {
    return new VCardItemViewUnbinder<>(target, finder, source);
  }
}
