/*
 * Maps a File emitted by an Rx stream to whatever the holder's loadNinePatch returns for it,
 * casting the input to File first.
 */
package com.valvovex.mojisms.ui.main.explore.bubble;

import java.io.File;

import rx.functions.Func1;

final class BubbleVHFileMapper implements Func1 {
  private final BubbleVH holder;

  private BubbleVHFileMapper(BubbleVH holder) {
    this.holder = holder;
  }

  @Override
  public Object call(Object o) {
    return holder.loadNinePatch((File) o);
  }

  public static Func1 create(BubbleVH holder) {
    return new BubbleVHFileMapper(holder);
  }
}
