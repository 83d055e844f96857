/*
 * Single shared RxJava error callback that casts the value to Throwable and passes it to the
 * static EventBubbleView.onJoinError, so one instance serves every bubble.
 */
package com.valvovex.mojisms.ui.conversation;

final class BubbleErrorAction implements rx.functions.Action1 {

  private static final BubbleErrorAction INSTANCE = new BubbleErrorAction();

  private BubbleErrorAction() {
  }

  public static rx.functions.Action1 instance() {
    return INSTANCE;
  }

  @Override
  public void call(Object o) {
    EventBubbleView.onJoinError((Throwable) o);
  }
}
