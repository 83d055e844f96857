/*
 * Receives the untyped result of an Rx stream, casts it to a raw List and hands it to showPreview;
 * the cast checks only the list type, not its elements.
 */
package com.valvovex.mojisms.ui.main.explore.bubble;

import java.util.List;

import rx.functions.Action1;

final class BubblePreviewSuccessAction implements Action1 {
  private final BubblePreviewActivity activity;

  private BubblePreviewSuccessAction(BubblePreviewActivity activity) {
    this.activity = activity;
  }

  @Override
  public void call(Object drawables) {
    activity.showPreview((List) drawables);
  }

  public static Action1 create(BubblePreviewActivity activity) {
    return new BubblePreviewSuccessAction(activity);
  }
}
