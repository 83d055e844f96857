/*
 * Builds ButterKnife's unbinder for ContactPickerFragmentV2 from the target, finder and source
 * passed to bind.
 */
package com.valvovex.mojisms.ui.contact;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ContactPickerFragmentV2_ViewBinder implements ViewBinder<ContactPickerFragmentV2> {
  @Override
  public Unbinder bind(Finder finder, ContactPickerFragmentV2 target, Object source) {
    return new ContactPickerFragmentUnbinder<>(target, finder, source);
  }
}
