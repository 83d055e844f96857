/*
 * Success callback for the GIF download: it keeps a reference to the owning holder, casts the
 * emitted value to File and passes it to shareGifFile.
 */
package com.valvovex.mojisms.ui.main.explore.gif;

import java.io.File;

final class ShareGifCallback implements rx.functions.Action1 {
  private final GifItemViewHolder owner;

  private ShareGifCallback(GifItemViewHolder owner) {
    this.owner = owner;
  }

  public static rx.functions.Action1 create(GifItemViewHolder owner) {
    return new ShareGifCallback(owner);
  }

  @Override public void call(Object arg0) {
    owner.shareGifFile((File) arg0);
  }
}
