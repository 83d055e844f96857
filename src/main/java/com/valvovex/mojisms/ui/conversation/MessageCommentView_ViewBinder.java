/*
 * Butter Knife ViewBinder for MessageCommentView: bind builds a MessageCommentViewBinding from the
 * finder and source and returns it as the Unbinder.
 */
package com.valvovex.mojisms.ui.conversation;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MessageCommentView_ViewBinder implements ViewBinder<MessageCommentView> {
  @Override
  public Unbinder bind(Finder finder, MessageCommentView target, Object source) {
    return new MessageCommentViewBinding<>(target, finder, source);
  }
}
