package com.valvovex.mojisms.ui.event.detail;

final class ReloadRunnable implements Runnable {
  private final EventDetailActivity activity;

  private ReloadRunnable(EventDetailActivity activity) {
    this.activity = activity;
  }

  public static Runnable create(EventDetailActivity activity) {
    return new ReloadRunnable(activity);
  }

  /**
   * Holds the activity strongly until the runnable is dropped. Running it triggers saveEvent.
   */
  @Override public void run() {
    activity.saveEvent();
  }
}
