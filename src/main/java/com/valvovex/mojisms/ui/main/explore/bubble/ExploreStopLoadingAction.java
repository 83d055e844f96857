package com.valvovex.mojisms.ui.main.explore.bubble;

import g.c.a_2;

/**
 * Hides the fragment's load-more spinner through stopLoadingMore when invoked.
 */
final class ExploreStopLoadingAction implements a_2 {
  private final ExploreBubbleFragment fragment;

  private ExploreStopLoadingAction(ExploreBubbleFragment fragment){
    this.fragment = fragment;
  }

  @Override
  public void call() {
    fragment.stopLoadingMore();
  }

  public static a_2 create(ExploreBubbleFragment fragment) {
    return new ExploreStopLoadingAction(fragment);
  }
}
