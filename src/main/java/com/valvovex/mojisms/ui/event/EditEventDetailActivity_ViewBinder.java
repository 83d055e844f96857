/*
 * Butter Knife binder for EditEventDetailActivity: bind wraps the target, finder and source in an
 * EditEventDetailActivityUnbinder and returns it.
 */
package com.valvovex.mojisms.ui.event;

import butterknife.Unbinder;

/**
 * <p>Generated code from Butter Knife. Do not modify!
 */
public final class EditEventDetailActivity_ViewBinder implements butterknife.internal.ViewBinder<EditEventDetailActivity> {
  @Override
  public Unbinder bind(butterknife.internal.Finder finder, EditEventDetailActivity target, Object source) {
    return new EditEventDetailActivityUnbinder<>(target, finder, source);
  }
}
