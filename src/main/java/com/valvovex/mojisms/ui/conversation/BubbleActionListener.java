/*
 * Turns a click on any view into a call to onJoinAccepted on the EventBubbleView captured by wrap,
 * and passes the clicked view along.
 */
package com.valvovex.mojisms.ui.conversation;

import android.view.View;

final class BubbleActionListener implements View.OnClickListener {

  private final EventBubbleView bubble;

  private BubbleActionListener(EventBubbleView bubble) {
    this.bubble = bubble;
  }

  public static View.OnClickListener wrap(EventBubbleView bubble) {
    return new BubbleActionListener(bubble);
  }

  @Override
  public void onClick(View view) {
    bubble.onJoinAccepted(view);
  }
}
