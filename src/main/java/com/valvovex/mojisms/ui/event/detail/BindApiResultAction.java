/*
 * Action1 that captures an activity and a DataRepository when created, then passes both, with each
 * ApiResult it receives, to the activity's onEventLoaded.
 */
package com.valvovex.mojisms.ui.event.detail;

import com.valvovex.mojisms.backend.mojisms.model.ApiResult;
import com.valvovex.mojisms.datamodel.DataRepository;

import rx.functions.Action1;

final class BindApiResultAction implements Action1 {
  private final EventDetailActivity activity;
  private final DataRepository eventRecord;

  private BindApiResultAction(EventDetailActivity activity, DataRepository eventRecord) {
    this.activity = activity;
    this.eventRecord = eventRecord;
  }

  public static Action1 create(EventDetailActivity activity, DataRepository eventRecord) {
    return new BindApiResultAction(activity, eventRecord);
  }

  /**
   * The cast throws ClassCastException if anything other than an ApiResult arrives; the same
   * captured repository is passed on every call.
   */
  @Override public void call(Object o) {
    activity.onEventLoaded(eventRecord, (ApiResult) o);
  }
}
