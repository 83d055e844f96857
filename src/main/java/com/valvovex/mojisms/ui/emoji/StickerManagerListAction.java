/*
 * An RxJava Action1 that passes an emitted value to StickerManagerActivity.saveOrder; the raw cast
 * requires the stream to emit a List.
 */
package com.valvovex.mojisms.ui.emoji;

import java.util.List;

final class StickerManagerListAction implements rx.functions.Action1 {
  private final StickerManagerActivity activity;

  private StickerManagerListAction(StickerManagerActivity activity) {
    this.activity = activity;
  }

  public static rx.functions.Action1 create(StickerManagerActivity activity) {
    return new StickerManagerListAction(activity);
  }

  @Override
  public void call(Object order) {
    activity.saveOrder((List) order);
  }
}
