/*
 * Butter Knife's entry point for HoroscopeFragment: bind hands the whole job to the
 * HoroscopeFragmentUnbinder constructor and returns that object so the caller can later unbind.
 */
package com.valvovex.mojisms.ui.surprise;

import butterknife.Unbinder;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * <p>Generated code from Butter Knife. Do not modify!</p>
 */
public final class HoroscopeFragment_ViewBinder implements ViewBinder<HoroscopeFragment> {
  @Override
  public Unbinder bind(final Finder finder, final HoroscopeFragment target,
      final Object source) {
    return new HoroscopeFragmentUnbinder<>(target, finder, source);
  }
}
