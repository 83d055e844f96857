/*
 * Gives ButterKnife an EventBubbleViewBinding for the target view, built from the finder and
 * source; that binding is returned as the Unbinder.
 */
package com.valvovex.mojisms.ui.conversation;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EventBubbleView_ViewBinder implements ViewBinder<EventBubbleView> {
  @Override
  public Unbinder bind(Finder finder, EventBubbleView target, Object source) {
    return new EventBubbleViewBinding<>(target, finder, source);
  }
}
