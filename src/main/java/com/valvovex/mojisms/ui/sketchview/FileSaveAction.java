package com.valvovex.mojisms.ui.sketchview;

import java.io.File;

import g.c.b_2;

final class FileSaveAction implements b_2 {
  private final GifEditView.ExportCallback callback;

  private FileSaveAction(GifEditView.ExportCallback callback) {
    this.callback = callback;
  }

  public static b_2 create(GifEditView.ExportCallback callback) {
    return new FileSaveAction(callback);
  }

  @Override public void call(Object result) {
    GifEditView.onFileSaved(callback, (File) result);
  }
}
