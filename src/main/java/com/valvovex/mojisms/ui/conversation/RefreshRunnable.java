/*
 * Runnable that calls refresh() on the MessagesObserver captured at creation, so the refresh can
 * be posted to run later.
 */
package com.valvovex.mojisms.ui.conversation;

final class RefreshRunnable implements Runnable {
  private final ConversationFragment.MessagesObserver fragment;

  private RefreshRunnable(ConversationFragment.MessagesObserver fragment) {
    this.fragment = fragment;
  }

  public static Runnable create(ConversationFragment.MessagesObserver fragment) {
    return new RefreshRunnable(fragment);
  }

  @Override
  public void run() {
    fragment.refresh();
  }
}
