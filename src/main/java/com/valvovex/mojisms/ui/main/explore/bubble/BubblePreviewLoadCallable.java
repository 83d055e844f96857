/*
 * Defers the preview activity's loadNinePatches behind a Callable, so the work runs only when call
 * is invoked, and any exception it throws reaches the caller.
 */
package com.valvovex.mojisms.ui.main.explore.bubble;

import java.util.concurrent.Callable;

final class BubblePreviewLoadCallable implements Callable {
  private final BubblePreviewActivity activity;

  private BubblePreviewLoadCallable(BubblePreviewActivity activity) {
    this.activity = activity;
  }

  @Override
  public Object call() throws Exception {
    return activity.loadNinePatches();
  }

  public static Callable create(BubblePreviewActivity activity) {
    return new BubblePreviewLoadCallable(activity);
  }
}
