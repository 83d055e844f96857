/*
 * Butter Knife's entry point for QuoteFragment: bind builds a QuoteFragmentUnbinder, which does
 * the binding, and returns it so the caller can unbind later.
 */
package com.valvovex.mojisms.ui.surprise;

import butterknife.Unbinder;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * <p>Generated code from Butter Knife. Do not modify!</p>
 */
public final class QuoteFragment_ViewBinder implements ViewBinder<QuoteFragment> {
  @Override
  public Unbinder bind(final Finder finder, final QuoteFragment target,
      final Object source) {
    return new QuoteFragmentUnbinder<>(target, finder, source);
  }
}
