package com.valvovex.mojisms.ui.event.detail;

import g.c.b_2;

final class ApiErrorAction implements b_2 {
  private static final ApiErrorAction instance = new ApiErrorAction();

  private ApiErrorAction() {

  }

  public static b_2 getInstance() {
    return instance;
  }

  /**
   * The argument must be a Throwable. Any other type fails the cast.
   */
  @Override public void call(Object o) {
    EventDetailActivity.handleApiError((Throwable) o);
  }
}
