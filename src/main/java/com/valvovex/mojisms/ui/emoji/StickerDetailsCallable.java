/*
 * Wraps StickerDetailsAdapter.loadPackageRecord as a Callable, so the record lookup runs wherever
 * the caller schedules it; anything the lookup throws passes straight to that caller.
 */
package com.valvovex.mojisms.ui.emoji;

import java.util.concurrent.Callable;

final class StickerDetailsCallable implements Callable {
  private final StickerDetailsActivity.StickerDetailsAdapter target;

  private StickerDetailsCallable(StickerDetailsActivity.StickerDetailsAdapter target) {
    this.target = target;
  }

  public static Callable create(StickerDetailsActivity.StickerDetailsAdapter target) {
    return new StickerDetailsCallable(target);
  }

  @Override
  public Object call() throws Exception {
    return target.loadPackageRecord();
  }
}
