/*
 * Forwards every click on the view it is set on to the bubble holder's onBubbleClick, passing the
 * clicked view unchanged.
 */
package com.valvovex.mojisms.ui.main.explore.bubble;

import android.view.View;

final class BubbleVHClickListener implements View.OnClickListener{
  private final BubbleVH holder;

  private BubbleVHClickListener(BubbleVH holder) {
    this.holder = holder;
  }

  @Override
  public void onClick(View v) {
    holder.onBubbleClick(v);
  }

  public static View.OnClickListener create(BubbleVH holder) {
    return new BubbleVHClickListener(holder);
  }
}
