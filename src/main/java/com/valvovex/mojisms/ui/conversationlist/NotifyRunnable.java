package com.valvovex.mojisms.ui.conversationlist;

/**
 * Defers ConversationListFragment.setPrivateName with the two strings, passed in order first, then
 * second.
 */
final class NotifyRunnable implements Runnable {

    private final String first;

    private final String second;

    private NotifyRunnable(String first, String second) {
      this.first = first;
      this.second = second;
    }

    public static Runnable create(String first, String second) {
      return new NotifyRunnable(first, second);
    }

    @Override
    public void run() {
        ConversationListFragment.setPrivateName(first, second);
    }

}
