/*
 * Stateless singleton Action1 that casts each received object to Throwable and passes it to the
 * static EventDetailActivity.logLoadError.
 */
package com.valvovex.mojisms.ui.event.detail;

import rx.functions.Action1;

final class ErrorLogAction implements Action1 {
  private static final ErrorLogAction instance = new ErrorLogAction();

  private ErrorLogAction() {

  }

  public static Action1 getInstance() {
    return instance;
  }

  @Override public void call(Object o) {
    EventDetailActivity.logLoadError((Throwable) o);
  }
}
