/*
 * Casts each error object it receives to Throwable and passes it to the bubble holder's
 * logLoadError.
 */
package com.valvovex.mojisms.ui.main.explore.bubble;

import rx.functions.Action1;

final class BubbleVHErrorConsumer implements Action1 {
  private final BubbleVH holder;

  private BubbleVHErrorConsumer(BubbleVH holder) {
    this.holder = holder;
  }

  @Override
  public void call(Object o) {
    holder.logLoadError((Throwable) o);
  }

  public static Action1 create(BubbleVH holder) {
    return new BubbleVHErrorConsumer(holder);
  }
}
