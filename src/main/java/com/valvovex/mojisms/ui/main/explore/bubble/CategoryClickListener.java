/*
 * Forwards a click to the category holder's onMoreClick with two views: the one captured when the
 * listener was created and the one actually clicked, which may differ.
 */
package com.valvovex.mojisms.ui.main.explore.bubble;

import android.view.View;

final class CategoryClickListener implements View.OnClickListener {
  private final ExploreBubbleFragment.CatetoryVH holder;
  private final View view;

  private CategoryClickListener(ExploreBubbleFragment.CatetoryVH holder, View view) {
    this.holder = holder;
    this.view = view;
  }

  public static View.OnClickListener create(ExploreBubbleFragment.CatetoryVH holder, View view) {
    return new CategoryClickListener(holder, view);
  }

  @Override public void onClick(View view) {
    holder.onMoreClick(this.view, view);
  }
}
