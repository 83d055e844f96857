package com.valvovex.mojisms.ui.event;

import butterknife.Unbinder;

/**
 * <p>Generated code from Butter Knife. Do not modify!
 */
public final class EventListViewHolder_ViewBinder implements butterknife.internal.ViewBinder<EventListViewHolder> {
  /**
   * Returns the unbinder that binds the target's views from source.
   */
  @Override
  public Unbinder bind(butterknife.internal.Finder finder, EventListViewHolder target, Object source) {
    return new EventListViewHolderUnbinder<>(target, finder, source);
  }
}
