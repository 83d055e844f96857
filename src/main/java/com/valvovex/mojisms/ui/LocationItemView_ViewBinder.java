/*
 * Butter Knife binder for LocationItemView: bind passes the target, the finder and the source to a
 * new LocationItemViewUnbinder and returns it as the Unbinder.
 */
package com.valvovex.mojisms.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
@SuppressWarnings({"unchecked", "UnusedParameters"})
public final class LocationItemView_ViewBinder implements ViewBinder<LocationItemView> {
  @Override
  public Unbinder bind(Finder finder,
      LocationItemView target, Object source) {
    return new LocationItemViewUnbinder<>(target, finder, source);
  }
}
