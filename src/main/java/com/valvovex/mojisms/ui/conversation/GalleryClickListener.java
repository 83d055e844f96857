/*
 * Click listener for one gallery item: it forwards the click and the ImageData captured by wrap to
 * the adapter's onItemClick. Each item therefore needs its own instance.
 */
package com.valvovex.mojisms.ui.conversation;

import android.view.View;

import com.valvovex.mojisms.datamodel.data.ImageData;

final class GalleryClickListener implements View.OnClickListener {

  private final GalleryBubbleView.GalleryAdapter listener;

  private final ImageData item;

  private GalleryClickListener(GalleryBubbleView.GalleryAdapter listener, ImageData item) {
    this.listener = listener;
    this.item = item;
  }

  public static View.OnClickListener wrap(GalleryBubbleView.GalleryAdapter listener, ImageData item) {
    return new GalleryClickListener(listener, item);
  }

  @Override
  public void onClick(View view) {
    listener.onItemClick(item, view);
  }
}
