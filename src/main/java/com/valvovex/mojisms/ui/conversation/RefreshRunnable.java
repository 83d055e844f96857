package com.valvovex.mojisms.ui.conversation;

/**
 * Calls refresh on the captured object each time it runs.
 */
final class RefreshRunnable implements Runnable {
  private final ConversationFragment$2 fragment;

  private RefreshRunnable(ConversationFragment$2 fragment) {
    this.fragment = fragment;
  }

  public static Runnable create(ConversationFragment$2 fragment) {
    return new RefreshRunnable(fragment);
  }

  @Override
  public void run() {
    fragment.refresh();
  }
}
