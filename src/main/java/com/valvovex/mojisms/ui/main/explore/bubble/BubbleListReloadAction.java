package com.valvovex.mojisms.ui.main.explore.bubble;

import g.c.a_2;

/**
 * Calls BubbleListActivity.onLoadMoreComplete when invoked, and holds the activity until then.
 */
final class BubbleListReloadAction implements a_2 {
  private final BubbleListActivity activity;

  private BubbleListReloadAction(BubbleListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void call() {
    activity.onLoadMoreComplete();
  }

  public static a_2 create(BubbleListActivity activity) {
    return new BubbleListReloadAction(activity);
  }
}
