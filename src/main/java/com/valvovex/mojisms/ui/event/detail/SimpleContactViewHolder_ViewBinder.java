/*
 * ButterKnife ViewBinder for SimpleContactViewHolder that binds by building a
 * SimpleContactUnbinder, which does the view lookups and is returned for the later unbind.
 */
package com.valvovex.mojisms.ui.event.detail;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SimpleContactViewHolder_ViewBinder
        implements ViewBinder<SimpleContactViewHolder> {
  @Override public Unbinder bind(Finder finder, final SimpleContactViewHolder target, Object source) {
    return new SimpleContactUnbinder<>(target, finder, source);
  }
}
