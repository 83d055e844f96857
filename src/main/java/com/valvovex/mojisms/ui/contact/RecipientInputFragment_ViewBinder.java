/*
 * Butter Knife binder for RecipientInputFragment: bind() delegates to
 * RecipientInputFragmentBinding and returns its Unbinder, which releases the bound views.
 */
package com.valvovex.mojisms.ui.contact;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RecipientInputFragment_ViewBinder implements ViewBinder<RecipientInputFragment> {
  @Override
  public Unbinder bind(Finder finder, RecipientInputFragment target, Object source) {
    return new RecipientInputFragmentBinding<>(target, finder, source);
  }
}
