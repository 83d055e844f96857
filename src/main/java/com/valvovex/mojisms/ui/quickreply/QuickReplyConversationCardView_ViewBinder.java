package com.valvovex.mojisms.ui.quickreply;

import butterknife.Unbinder;
import butterknife.a.b_2;
import butterknife.a.c_2;

@SuppressWarnings("unchecked")
public final class QuickReplyConversationCardView_ViewBinder implements c_2<QuickReplyConversationCardView> {
  /**
   * Hands the card, finder and source to QuickReplyCardViewBinding and returns it as the Unbinder.
   */
  @Override
  public Unbinder a(final b_2 finder,
      final QuickReplyConversationCardView target, Object source) {
    return new QuickReplyCardViewBinding<>(target, finder, source);
  }
}
