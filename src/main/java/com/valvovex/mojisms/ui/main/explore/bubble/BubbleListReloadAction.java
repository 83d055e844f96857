/*
 * Wraps the list activity in an Rx Action0 whose call invokes onLoadMoreComplete; the private
 * constructor leaves create as the only factory.
 */
package com.valvovex.mojisms.ui.main.explore.bubble;

import rx.functions.Action0;

final class BubbleListReloadAction implements Action0 {
  private final BubbleListActivity activity;

  private BubbleListReloadAction(BubbleListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void call() {
    activity.onLoadMoreComplete();
  }

  public static Action0 create(BubbleListActivity activity) {
    return new BubbleListReloadAction(activity);
  }
}
