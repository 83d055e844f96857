/*
 * ButterKnife binder for the card view: `bind` returns a QuickReplyCardViewBinding built from the
 * target, finder and source, which serves as the Unbinder.
 */
package com.valvovex.mojisms.ui.quickreply;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

@SuppressWarnings("unchecked")
public final class QuickReplyConversationCardView_ViewBinder implements ViewBinder<QuickReplyConversationCardView> {
  @Override
  public Unbinder bind(final Finder finder,
      final QuickReplyConversationCardView target, Object source) {
    return new QuickReplyCardViewBinding<>(target, finder, source);
  }
}
