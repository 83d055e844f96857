package com.valvovex.mojisms.ui.mediapicker;

import android.view.View;

/**
 * Create a click listener that forwards to {@link GalleryGridItemView#onItemLongClicked(View)}
 */
final class GalleryItemSelectListener implements View.OnClickListener {
  private final GalleryGridItemView itemView;

  /**
   * Instances are created only through create, one per item view.
   */
  private GalleryItemSelectListener(final GalleryGridItemView itemView) {
    this.itemView = itemView;
  }

  /**
   * Return a click listener for the given view
   * @param view the view to create the listener for
   * @return the listener instance
   */
  public static View.OnClickListener create(final GalleryGridItemView view) {
    return new GalleryItemSelectListener(view);
  }

  /**
   * A plain click on this view runs the item's long-click handling.
   */
  @Override
  public void onClick(View v) {
    itemView.onItemLongClicked(v);
  }
}
