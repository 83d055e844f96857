package com.valvovex.mojisms.ui.event.detail;

import butterknife.Unbinder;
import butterknife.a.b_2;
import butterknife.a.c_2;

public final class SimpleContactViewHolder_ViewBinder
        implements c_2<SimpleContactViewHolder> {
  /**
   * Each call makes a new unbinder, which fills the holder's view fields at once.
   */
  @Override public Unbinder a(b_2 finder, final SimpleContactViewHolder target, Object source) {
    return new SimpleContactUnbinder<>(target, finder, source);
  }
}
