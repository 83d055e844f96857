/*
 * RxJava mapping function that turns each SimpleApiResult into whatever
 * EventBubbleView.handleJoinResponse returns. It also passes along the event, flag and repository
 * captured by wrap.
 */
package com.valvovex.mojisms.ui.conversation;

import com.valvovex.mojisms.backend.mojisms.model.SimpleApiResult;
import com.valvovex.mojisms.datamodel.DataRepository;
import com.valvovex.mojisms.datamodel.data.EventEntity;

final class BubbleResultHandler implements rx.functions.Func1 {

  private final EventEntity message;
  private final boolean flag;
  private final DataRepository session;

  private BubbleResultHandler(EventEntity message, boolean flag, DataRepository session) {
    this.message = message;
    this.flag = flag;
    this.session = session;
  }

  public static rx.functions.Func1 wrap(EventEntity message, boolean flag, DataRepository session) {
    return new BubbleResultHandler(message, flag, session);
  }

  @Override
  public Object call(Object o) {
    return EventBubbleView.handleJoinResponse(message, flag, session, (SimpleApiResult) o);
  }
}
