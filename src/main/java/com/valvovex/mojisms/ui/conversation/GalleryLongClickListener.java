/*
 * Long-click listener for one gallery item: it forwards to the adapter's onItemLongClick with the
 * captured ImageData. It returns that call's result, which tells Android whether the long click
 * was consumed.
 */
package com.valvovex.mojisms.ui.conversation;

import android.view.View;

import com.valvovex.mojisms.datamodel.data.ImageData;

final class GalleryLongClickListener implements View.OnLongClickListener {

  private final GalleryBubbleView.GalleryAdapter listener;

  private final ImageData item;

  private GalleryLongClickListener(GalleryBubbleView.GalleryAdapter listener, ImageData item) {
    this.listener = listener;
    this.item = item;
  }

  public static View.OnLongClickListener wrap(GalleryBubbleView.GalleryAdapter listener, ImageData item) {
    return new GalleryLongClickListener(listener, item);
  }

  @Override
  public boolean onLongClick(View view) {
    return listener.onItemLongClick(item, view);
  }
}
