/*
 * Wraps GifEditView.exportFrames(list, index) in a Callable, so the export runs only when call()
 * is invoked, on whichever thread invokes it. The result comes back untyped, and any exception
 * propagates to the caller.
 */
package com.valvovex.mojisms.ui.sketchview;

import java.util.List;
import java.util.concurrent.Callable;

final class FrameLoadCallable implements Callable {
  private final GifEditView editView;
  private final List list;
  private final int index;

  private FrameLoadCallable(GifEditView editView, List list, int index) {
    this.editView = editView;
    this.list = list;
    this.index = index;
  }

  public static Callable create(GifEditView editView, List list, int index) {
    return new FrameLoadCallable(editView, list, index);
  }

  @Override public Object call() throws Exception {
    return editView.exportFrames(list, index);
  }
}
