/*
 * Runnable that defers ConversationFragment.handleMessageResult for a captured MessageResult, so
 * the result is handled whenever and wherever the runnable is run.
 */
package com.valvovex.mojisms.ui.conversation;

import com.valvovex.mojisms.datamodel.data.MessageResult;

final class MessageRunnable implements Runnable {
  private final ConversationFragment fragment;
  private final MessageResult result;

  private MessageRunnable(ConversationFragment fragment, MessageResult result) {
    this.fragment = fragment;
    this.result = result;
  }

  public static Runnable create(ConversationFragment fragment, MessageResult result) {
    return new MessageRunnable(fragment,result);
  }

  @Override
  public void run() {
    fragment.handleMessageResult(result);
  }
}
