package com.valvovex.mojisms.ui.main.explore.bubble;

import java.io.File;

import g.c.d_2;

/**
 * Maps a File to the holder's nine-patch. The input must be a File.
 */
final class BubbleVHFileMapper implements d_2 {
  private final BubbleVH holder;

  private BubbleVHFileMapper(BubbleVH holder) {
    this.holder = holder;
  }

  @Override
  public Object call(Object o) {
    return holder.loadNinePatch((File) o);
  }

  public static d_2 create(BubbleVH holder) {
    return new BubbleVHFileMapper(holder);
  }
}
