/*
 * Runnable bound to one EventDetailActivity that calls its saveEvent when run, so the save can be
 * handed to anything that accepts a Runnable.
 */
package com.valvovex.mojisms.ui.event.detail;

final class SaveEventRunnable implements Runnable {
  private final EventDetailActivity activity;

  private SaveEventRunnable(EventDetailActivity activity) {
    this.activity = activity;
  }

  public static Runnable create(EventDetailActivity activity) {
    return new SaveEventRunnable(activity);
  }

  @Override public void run() {
    activity.saveEvent();
  }
}
