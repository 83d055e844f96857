package com.valvovex.mojisms.ui.conversation;

import com.valvovex.mojisms.util.AppSettings;

/**
 * When the user's own number became available, asks the bubble to request joining with the
 * visible flag captured at creation.
 */
final class BubbleVisibilityCallback implements AppSettings.SmsUtilsCallback {

  private final EventBubbleView bubble;

  private final boolean visible;

  private BubbleVisibilityCallback(EventBubbleView bubble, boolean visible) {
    this.bubble = bubble;
    this.visible = visible;
  }

  public static AppSettings.SmsUtilsCallback wrap(EventBubbleView bubble, boolean visible) {
    return new BubbleVisibilityCallback(bubble, visible);
  }

  @Override
  public void onDefaultSmsGranted() {
    bubble.requestJoin(visible);
  }
}
