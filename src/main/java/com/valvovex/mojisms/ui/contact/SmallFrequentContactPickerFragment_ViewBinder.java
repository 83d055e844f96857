/*
 * Butter Knife binder for SmallFrequentContactPickerFragment. bind() delegates to
 * SmallFrequentContactPickerFragmentBinding and returns its Unbinder, which releases the bound
 * RecyclerView.
 */
package com.valvovex.mojisms.ui.contact;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SmallFrequentContactPickerFragment_ViewBinder implements ViewBinder<SmallFrequentContactPickerFragment> {
  @Override
  public Unbinder bind(Finder finder, SmallFrequentContactPickerFragment target,
      Object source) {
    return new SmallFrequentContactPickerFragmentBinding<>(target, finder, source);
  }
}
