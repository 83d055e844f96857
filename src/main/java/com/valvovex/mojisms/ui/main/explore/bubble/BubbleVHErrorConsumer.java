package com.valvovex.mojisms.ui.main.explore.bubble;

import g.c.b_2;

/**
 * Passes load failures to logLoadError. The value must be a Throwable.
 */
final class BubbleVHErrorConsumer implements b_2 {
  private final BubbleVH holder;

  private BubbleVHErrorConsumer(BubbleVH holder) {
    this.holder = holder;
  }

  @Override
  public void call(Object o) {
    holder.logLoadError((Throwable) o);
  }

  public static b_2 create(BubbleVH holder) {
    return new BubbleVHErrorConsumer(holder);
  }
}
