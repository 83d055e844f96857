/*
 * RxJava callback that casts each emitted value to Boolean and hands it to the captured bubble's
 * onJoinResult; a value of any other type throws ClassCastException.
 */
package com.valvovex.mojisms.ui.conversation;

final class BubbleBooleanAction implements rx.functions.Action1 {

  private final EventBubbleView bubble;

  private BubbleBooleanAction(EventBubbleView bubble) {
    this.bubble = bubble;
  }

  public static rx.functions.Action1 wrap(EventBubbleView bubble) {
    return new BubbleBooleanAction(bubble);
  }

  @Override
  public void call(Object o) {
    bubble.onJoinResult((Boolean) o);
  }
}
