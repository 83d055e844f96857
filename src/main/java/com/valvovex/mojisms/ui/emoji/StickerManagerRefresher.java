/*
 * A Runnable that calls StickerManagerActivity.refreshList on the captured activity each time it
 * is run.
 */
package com.valvovex.mojisms.ui.emoji;

final class StickerManagerRefresher implements Runnable {
  private final StickerManagerActivity activity;

  private StickerManagerRefresher(StickerManagerActivity activity) {
    this.activity = activity;
  }

  public static Runnable create(StickerManagerActivity activity) {
    return new StickerManagerRefresher(activity);
  }

  @Override
  public void run() {
    activity.refreshList();
  }
}
