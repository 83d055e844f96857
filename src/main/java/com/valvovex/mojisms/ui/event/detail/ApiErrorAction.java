/*
 * Stateless shared Action1 that casts each received object to Throwable and passes it to the
 * static EventDetailActivity.showAddInviteesError.
 */
package com.valvovex.mojisms.ui.event.detail;

import rx.functions.Action1;

final class ApiErrorAction implements Action1 {
  private static final ApiErrorAction instance = new ApiErrorAction();

  private ApiErrorAction() {

  }

  public static Action1 getInstance() {
    return instance;
  }

  @Override public void call(Object o) {
    EventDetailActivity.showAddInviteesError((Throwable) o);
  }
}
