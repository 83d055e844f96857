/*
 * Runnable that calls reload() on the ConversationObserver captured at creation, so the reload can
 * be posted to run later.
 */
package com.valvovex.mojisms.ui.conversation;

final class ReloadRunnable implements Runnable {
  private final ConversationFragment.ConversationObserver fragment;

  private ReloadRunnable(ConversationFragment.ConversationObserver fragment) {
    this.fragment = fragment;
  }

  public static Runnable create(ConversationFragment.ConversationObserver fragment) {
    return new ReloadRunnable(fragment);
  }

  @Override
  public void run() {
    fragment.reload();
  }
}
