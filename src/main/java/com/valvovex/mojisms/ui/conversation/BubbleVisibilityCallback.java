package com.valvovex.mojisms.ui.conversation;

import com.valvovex.mojisms.util.SmsUtils;

/**
 * When the SmsUtils operation completes, asks the bubble to request joining with the visible flag
 * captured at creation.
 */
final class BubbleVisibilityCallback implements SmsUtils.SmsUtilsCallback {

  private final EventBubbleView bubble;

  private final boolean visible;

  private BubbleVisibilityCallback(EventBubbleView bubble, boolean visible) {
    this.bubble = bubble;
    this.visible = visible;
  }

  public static SmsUtils.SmsUtilsCallback wrap(EventBubbleView bubble, boolean visible) {
    return new BubbleVisibilityCallback(bubble, visible);
  }

  @Override
  public void onComplete() {
    bubble.requestJoin(visible);
  }
}
