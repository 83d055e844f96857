package com.valvovex.mojisms.ui.event;

import butterknife.Unbinder;

/**
 * <p>Generated code from Butter Knife. Do not modify!
 */
public final class EventListActivity_ViewBinder implements butterknife.internal.ViewBinder<EventListActivity> {
  /**
   * Returns the unbinder that binds the target's views from source.
   */
  @Override
  public Unbinder bind(butterknife.internal.Finder finder, EventListActivity target, Object source) {
    return new EventListActivityUnbinder<>(target, finder, source);
  }
}
