package com.valvovex.mojisms.ui.contact;

import butterknife.Unbinder;
import butterknife.a.b_2;
import butterknife.a.c_2;

public final class RecipientInputFragment_ViewBinder implements c_2<RecipientInputFragment> {
  @Override
  public Unbinder a(b_2 finder, RecipientInputFragment target, Object source) {
    return new RecipientInputFragmentBinding<>(target, finder, source);
  }
}
