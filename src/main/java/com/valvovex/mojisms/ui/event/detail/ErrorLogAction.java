package com.valvovex.mojisms.ui.event.detail;

import g.c.b_2;

final class ErrorLogAction implements b_2 {
  private static final ErrorLogAction instance = new ErrorLogAction();

  private ErrorLogAction() {

  }

  public static b_2 getInstance() {
    return instance;
  }

  /**
   * Shared stateless instance. The argument must be a Throwable for the cast to succeed.
   */
  @Override public void call(Object o) {
    EventDetailActivity.logError((Throwable) o);
  }
}
