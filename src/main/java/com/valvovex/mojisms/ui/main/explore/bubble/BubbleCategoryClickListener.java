/*
 * Turns a click on a bubble category view into a call to the header holder's onCategoryClick. It
 * passes the category captured when the listener was created, together with the view that was
 * clicked. Instances come only from the static factory.
 */
package com.valvovex.mojisms.ui.main.explore.bubble;

import android.view.View;

import com.valvovex.mojisms.backend.mojisms.model.BubbleCategoryData;

final class BubbleCategoryClickListener implements View.OnClickListener {
  private final ExploreBubbleFragment.HeaderVH callback;
  private final BubbleCategoryData data;

  private BubbleCategoryClickListener(ExploreBubbleFragment.HeaderVH callback,
      BubbleCategoryData data) {
    this.callback = callback;
    this.data = data;
  }

  public static View.OnClickListener create(ExploreBubbleFragment.HeaderVH callback,
      BubbleCategoryData data) {
    return new BubbleCategoryClickListener(callback, data);
  }

  @Override public void onClick(View view) {
    callback.onCategoryClick(data, view);
  }
}
