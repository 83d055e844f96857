/*
 * Butter Knife binder for the ContactVH view holder of SmallFrequentContactPickerFragment. bind()
 * delegates to SmallFrequentContactViewBinding and returns its Unbinder to the caller.
 */
package com.valvovex.mojisms.ui.contact;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SmallFrequentContactPickerFragment$ContactVH_ViewBinder implements ViewBinder<SmallFrequentContactPickerFragment.ContactVH> {
  @Override
  public Unbinder bind(Finder finder, SmallFrequentContactPickerFragment.ContactVH target, Object source) {
    return new SmallFrequentContactViewBinding<>(target, finder, source);
  }
}
