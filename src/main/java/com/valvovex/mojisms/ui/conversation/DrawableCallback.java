/*
 * RxJava Action1 that hands each emitted value, as a Drawable, to the onDrawableLoaded method of
 * the ConversationFragment captured at creation.
 */
package com.valvovex.mojisms.ui.conversation;

import android.graphics.drawable.Drawable;

final class DrawableCallback implements rx.functions.Action1 {
  private final ConversationFragment conversationFragment;

  private DrawableCallback(ConversationFragment conversationFragment) {
    this.conversationFragment = conversationFragment;
  }

  public static rx.functions.Action1 create(ConversationFragment conversationFragment) {
    return new DrawableCallback(conversationFragment);
  }

  @Override
  public void call(Object drawable) {
    // The raw Action1 delivers an Object, so a value that is not a Drawable throws
    // ClassCastException here.
    conversationFragment.onDrawableLoaded((Drawable)drawable);
  }
}
