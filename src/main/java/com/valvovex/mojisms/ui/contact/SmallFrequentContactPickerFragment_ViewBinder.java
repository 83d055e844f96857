package com.valvovex.mojisms.ui.contact;

import butterknife.Unbinder;
import butterknife.a.b_2;
import butterknife.a.c_2;

public final class SmallFrequentContactPickerFragment_ViewBinder implements c_2<SmallFrequentContactPickerFragment> {
  @Override
  public Unbinder a(b_2 finder, SmallFrequentContactPickerFragment target,
      Object source) {
    return new SmallFrequentContactPickerFragmentBinding<>(target, finder, source);
  }
}
