package com.valvovex.mojisms.ui.main.explore.bubble;

import java.util.List;

import g.c.b_2;

final class BubblePreviewSuccessAction implements b_2 {
  private final BubblePreviewActivity activity;

  private BubblePreviewSuccessAction(BubblePreviewActivity activity) {
    this.activity = activity;
  }

  @Override
  public void call(Object drawables) {
    // The value must be a List, otherwise the cast throws ClassCastException.
    activity.showPreview((List) drawables);
  }

  public static b_2 create(BubblePreviewActivity activity) {
    return new BubblePreviewSuccessAction(activity);
  }
}
