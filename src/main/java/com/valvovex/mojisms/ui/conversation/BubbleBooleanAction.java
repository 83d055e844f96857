package com.valvovex.mojisms.ui.conversation;

final class BubbleBooleanAction implements g.c.b_2 {

  private final EventBubbleView bubble;

  private BubbleBooleanAction(EventBubbleView bubble) {
    this.bubble = bubble;
  }

  public static g.c.b_2 wrap(EventBubbleView bubble) {
    return new BubbleBooleanAction(bubble);
  }

  @Override
  public void call(Object o) {
    // The value must be a Boolean; other types throw ClassCastException.
    bubble.onJoinResult((Boolean) o);
  }
}
