/*
 * Butter Knife's entry point for SurpriseActivity: bind does everything by constructing a
 * SurpriseActivityUnbinder and returns it for a later unbind.
 */
package com.valvovex.mojisms.ui.surprise;

import butterknife.Unbinder;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * <p>Generated code from Butter Knife. Do not modify!</p>
 */
public final class SurpriseActivity_ViewBinder implements ViewBinder<SurpriseActivity> {
  @Override
  public Unbinder bind(final Finder finder, final SurpriseActivity target,
      final Object source) {
    return new SurpriseActivityUnbinder<>(target, finder, source);
  }
}
