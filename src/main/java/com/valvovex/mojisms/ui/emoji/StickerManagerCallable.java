/*
 * Exposes StickerManagerActivity.getAdapterList as a Callable, returning its result unchanged to
 * whatever executes it, with exceptions propagating to that executor.
 */
package com.valvovex.mojisms.ui.emoji;

import java.util.concurrent.Callable;

final class StickerManagerCallable implements Callable {
  private final StickerManagerActivity activity;

  private StickerManagerCallable(StickerManagerActivity activity) {
    this.activity = activity;
  }

  public static Callable create(StickerManagerActivity activity) {
    return new StickerManagerCallable(activity);
  }

  @Override
  public Object call() throws Exception {
    return activity.getAdapterList();
  }
}
