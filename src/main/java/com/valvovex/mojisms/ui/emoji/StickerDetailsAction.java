/*
 * An RxJava Action1 that hands an emitted StickerPackage2 to StickerDetailsAdapter.bindAddButton,
 * together with the TextView captured at creation, so that view's add button is updated when the
 * record arrives.
 */
package com.valvovex.mojisms.ui.emoji;

import android.widget.TextView;

import com.valvovex.mojisms.datamodel.data.StickerPackage2;

final class StickerDetailsAction implements rx.functions.Action1 {
  private final StickerDetailsActivity.StickerDetailsAdapter target;
  private final TextView textView;

  private StickerDetailsAction(StickerDetailsActivity.StickerDetailsAdapter target, TextView textView) {
    this.target = target;
    this.textView = textView;
  }

  public static rx.functions.Action1 create(StickerDetailsActivity.StickerDetailsAdapter target, TextView textView) {
    return new StickerDetailsAction(target, textView);
  }

  @Override
  public void call(Object result) {
    // The raw cast throws ClassCastException if the stream emits anything other than a
    // StickerPackage2.
    target.bindAddButton(textView, (StickerPackage2) result);
  }
}
