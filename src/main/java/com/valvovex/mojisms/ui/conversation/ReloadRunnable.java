package com.valvovex.mojisms.ui.conversation;

/**
 * Calls reload on the captured object each time it runs.
 */
final class ReloadRunnable implements Runnable {
  private final ConversationFragment$4 fragment;

  private ReloadRunnable(ConversationFragment$4 fragment) {
    this.fragment = fragment;
  }

  public static Runnable create(ConversationFragment$4 fragment) {
    return new ReloadRunnable(fragment);
  }

  @Override
  public void run() {
    fragment.reload();
  }
}
