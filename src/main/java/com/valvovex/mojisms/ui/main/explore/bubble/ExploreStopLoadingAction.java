/*
 * Runs the explore fragment's stopLoadingMore when called; loadMore attaches it with
 * doOnTerminate, so it fires once the request completes or fails.
 */
package com.valvovex.mojisms.ui.main.explore.bubble;

import rx.functions.Action0;

final class ExploreStopLoadingAction implements Action0 {
  private final ExploreBubbleFragment fragment;

  private ExploreStopLoadingAction(ExploreBubbleFragment fragment){
    this.fragment = fragment;
  }

  @Override
  public void call() {
    fragment.stopLoadingMore();
  }

  public static Action0 create(ExploreBubbleFragment fragment) {
    return new ExploreStopLoadingAction(fragment);
  }
}
