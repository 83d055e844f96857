package com.valvovex.mojisms.ui.conversation;

final class BubbleErrorAction implements g.c.b_2 {

  /**
   * Holds no state, so one shared instance serves every caller.
   */
  private static final BubbleErrorAction INSTANCE = new BubbleErrorAction();

  private BubbleErrorAction() {
  }

  public static g.c.b_2 instance() {
    return INSTANCE;
  }

  @Override
  public void call(Object o) {
    EventBubbleView.onJoinError((Throwable) o);
  }
}
