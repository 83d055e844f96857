/*
 * Func1 that captures an activity, an EventInviteSender and an invitee list. It maps each
 * SimpleApiResult it receives to whatever onInviteesAdded returns for those captured values.
 */
package com.valvovex.mojisms.ui.event.detail;

import com.valvovex.mojisms.backend.mojisms.model.SimpleApiResult;
import com.valvovex.mojisms.ui.event.EventInviteSender;

import java.util.List;

import rx.functions.Func1;

final class InviteeListFunc implements Func1 {
  private final EventDetailActivity activity;
  private final EventInviteSender source;
  private final List invitees;

  private InviteeListFunc(EventDetailActivity activity, EventInviteSender source, List invitees) {
    this.activity = activity;
    this.source = source;
    this.invitees = invitees;
  }

  public static Func1 create(EventDetailActivity activity, EventInviteSender source, List invitees) {
    return new InviteeListFunc(activity, source, invitees);
  }

  /**
   * An input that is not a SimpleApiResult fails the cast with ClassCastException; the captured
   * list reference is reused on every call.
   */
  @Override public Object call(Object o) {
    return activity.onInviteesAdded(source, invitees, (SimpleApiResult) o);
  }
}
