/*
 * Forwards each load-more callback of the swipe-to-load layout to the list activity's
 * loadMoreBubbles; create is the only factory, as the constructor is private.
 */
package com.valvovex.mojisms.ui.main.explore.bubble;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;

final class BubbleListLoadMoreListener implements OnLoadMoreListener {
  private final BubbleListActivity activity;

  private BubbleListLoadMoreListener(BubbleListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onLoadMore() {
    activity.loadMoreBubbles();
  }

  public static OnLoadMoreListener create(BubbleListActivity activity) {
    return new BubbleListLoadMoreListener(activity);
  }
}
