/*
 * Adapts the preview activity to an untyped Rx error callback: the received object is cast to
 * Throwable and passed to logPreviewError.
 */
package com.valvovex.mojisms.ui.main.explore.bubble;

import rx.functions.Action1;

final class BubblePreviewErrorAction implements Action1 {
  private final BubblePreviewActivity activity;

  private BubblePreviewErrorAction(BubblePreviewActivity activity) {
    this.activity = activity;
  }

  @Override
  public void call(Object error) {
    activity.logPreviewError((Throwable) error);
  }

  public static Action1 create(BubblePreviewActivity activity) {
    return new BubblePreviewErrorAction(activity);
  }
}
