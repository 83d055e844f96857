/*
 * An Rx action that receives the export result, casts it to File and passes it to the static
 * GifEditView.onExportFinished together with the stored callback.
 */
package com.valvovex.mojisms.ui.sketchview;

import java.io.File;

import rx.functions.Action1;

final class FileSaveAction implements Action1 {
  private final GifEditView.ExportCallback callback;

  private FileSaveAction(GifEditView.ExportCallback callback) {
    this.callback = callback;
  }

  public static Action1 create(GifEditView.ExportCallback callback) {
    return new FileSaveAction(callback);
  }

  @Override public void call(Object result) {
    // Any value that is not a File fails this cast with ClassCastException.
    GifEditView.onExportFinished(callback, (File) result);
  }
}
