/*
 * Turns a click on any view into a call to onJoinDeclined on the EventBubbleView captured by wrap,
 * and passes the clicked view along.
 */
package com.valvovex.mojisms.ui.conversation;

import android.view.View;

final class BubbleTapListener implements View.OnClickListener {

  private final EventBubbleView bubble;

  private BubbleTapListener(EventBubbleView bubble) {
    this.bubble = bubble;
  }

  public static View.OnClickListener wrap(EventBubbleView bubble) {
    return new BubbleTapListener(bubble);
  }

  @Override
  public void onClick(View view) {
    bubble.onJoinDeclined(view);
  }
}
