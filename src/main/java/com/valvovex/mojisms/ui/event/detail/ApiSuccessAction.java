/*
 * Shared stateless Action1 that casts each emitted item to SimpleApiResult and passes it to the
 * static EventDetailActivity.showAddInviteesResult.
 */
package com.valvovex.mojisms.ui.event.detail;

import com.valvovex.mojisms.backend.mojisms.model.SimpleApiResult;

import rx.functions.Action1;

final class ApiSuccessAction implements Action1 {
  private static final ApiSuccessAction instance = new ApiSuccessAction();

  private ApiSuccessAction() {

  }

  public static Action1 getInstance() {
    return instance;
  }

  @Override public void call(Object o) {
    // Any argument that is not a SimpleApiResult fails here with a ClassCastException.
    EventDetailActivity.showAddInviteesResult((SimpleApiResult) o);
  }
}
