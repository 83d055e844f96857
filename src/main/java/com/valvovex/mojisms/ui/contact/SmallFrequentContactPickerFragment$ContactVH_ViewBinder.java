package com.valvovex.mojisms.ui.contact;

import butterknife.Unbinder;
import butterknife.a.b_2;
import butterknife.a.c_2;

public final class SmallFrequentContactPickerFragment$ContactVH_ViewBinder implements c_2<SmallFrequentContactPickerFragment.ContactVH> {
  @Override
  public Unbinder a(b_2 finder, SmallFrequentContactPickerFragment.ContactVH target, Object source) {
    return new SmallFrequentContactViewBinding<>(target, finder, source);
  }
}
