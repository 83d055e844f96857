package com.valvovex.mojisms.ui.mediapicker;

import android.view.View;

/**
 * Create a callback listener for click events on a particular gallery item view
 */
final class GalleryItemClickListener  implements View.OnClickListener {
  private final GalleryGridItemView itemView;

  private GalleryItemClickListener(final GalleryGridItemView itemView) {
    this.itemView = itemView;
  }

  /**
   * Return a click listener for the given view
   * @param view the view to create the listener for
   * @return the listener instance
   */
  static public View.OnClickListener create(final GalleryGridItemView view) {
    return new GalleryItemClickListener(view);
  }

  /**
   * Forwards a plain click on this view to the item's click handling.
   */
  @Override
  public void onClick(View v) {
    itemView.onItemClicked(v);
  }
}
