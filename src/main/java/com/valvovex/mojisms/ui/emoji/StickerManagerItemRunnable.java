/*
 * A Runnable that calls StickerManagerActivity.markPackageVisible for the one StickerPackage2
 * chosen at creation, so that update can be handed around and run later as a single unit of work.
 */
package com.valvovex.mojisms.ui.emoji;

import com.valvovex.mojisms.datamodel.data.StickerPackage2;

final class StickerManagerItemRunnable implements Runnable {
  private final StickerManagerActivity activity;
  private final StickerPackage2 item;

  private StickerManagerItemRunnable(StickerManagerActivity activity, StickerPackage2 item) {
    this.activity = activity;
    this.item = item;
  }

  public static Runnable create(StickerManagerActivity activity, StickerPackage2 item) {
    return new StickerManagerItemRunnable(activity, item);
  }

  @Override
  public void run() {
    activity.markPackageVisible(item);
  }
}
