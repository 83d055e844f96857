/*
 * Captures a bubble holder together with a text, and for each emitted value casts it to
 * NinePatchDrawable and calls showNinePatch with that text and drawable.
 */
package com.valvovex.mojisms.ui.main.explore.bubble;

import android.graphics.drawable.NinePatchDrawable;

import rx.functions.Action1;

final class BubbleVHDrawableConsumer implements Action1 {
  private final BubbleVH holder;
  private final String text;

  private BubbleVHDrawableConsumer(BubbleVH holder, String text) {
    this.holder = holder;
    this.text = text;
  }

  @Override
  public void call(Object o) {
    holder.showNinePatch(text, (NinePatchDrawable) o);
  }

  public static Action1 create(BubbleVH holder, String text) {
    return new BubbleVHDrawableConsumer(holder, text);
  }
}
