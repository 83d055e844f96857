/*
 * Click handler for a single row's delete control. It captures the adapter position at creation
 * and passes that fixed position, with the clicked view, to StickerManagerAdapter.onDeleteClicked.
 */
package com.valvovex.mojisms.ui.emoji;

import android.view.View;

final class StickerManagerClickListener implements View.OnClickListener {
  private final StickerManagerActivity.StickerManagerAdapter target;
  /**
   * The position is captured once; the listener does not re-read the row's position at click time.
   */
  private final int position;

  private StickerManagerClickListener(StickerManagerActivity.StickerManagerAdapter target, int position) {
    this.target = target;
    this.position = position;
  }

  public static View.OnClickListener create(StickerManagerActivity.StickerManagerAdapter target, int position) {
    return new StickerManagerClickListener(target, position);
  }

  @Override public void onClick(View view) {
    target.onDeleteClicked(position, view);
  }
}
