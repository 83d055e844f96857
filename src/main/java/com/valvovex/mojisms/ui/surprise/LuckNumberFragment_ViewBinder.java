/*
 * Butter Knife's entry point for LuckNumberFragment: bind does all its work by constructing a
 * LuckNumberFragmentUnbinder and returns it for a later unbind call.
 */
package com.valvovex.mojisms.ui.surprise;

import butterknife.Unbinder;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * <p>Generated code from Butter Knife. Do not modify!</p>
 */
public final class LuckNumberFragment_ViewBinder implements ViewBinder<LuckNumberFragment> {
  @Override
  public Unbinder bind(final Finder finder, final LuckNumberFragment target,
      final Object source) {
    return new LuckNumberFragmentUnbinder<>(target, finder, source);
  }
}
