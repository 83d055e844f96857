package com.valvovex.mojisms.ui.main.explore.bubble;

import g.c.b_2;

final class BubblePreviewErrorAction implements b_2 {
  private final BubblePreviewActivity activity;

  private BubblePreviewErrorAction(BubblePreviewActivity activity) {
    this.activity = activity;
  }

  @Override
  public void call(Object error) {
    // The value must be a Throwable. It is handed to logPreviewError.
    activity.logPreviewError((Throwable) error);
  }

  public static b_2 create(BubblePreviewActivity activity) {
    return new BubblePreviewErrorAction(activity);
  }
}
