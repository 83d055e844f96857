/*
 * Forwards each load-more callback of the swipe-to-load layout to the explore fragment's loadMore;
 * initViews registers it, and create is the only factory.
 */
package com.valvovex.mojisms.ui.main.explore.bubble;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;

final class ExploreLoadMoreListener implements OnLoadMoreListener {
  private final ExploreBubbleFragment fragment;

  private ExploreLoadMoreListener(ExploreBubbleFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onLoadMore() {
    fragment.loadMore();
  }

  public static OnLoadMoreListener create(ExploreBubbleFragment fragment) {
    return new ExploreLoadMoreListener(fragment);
  }
}
