/*
 * Click listener that forwards a tap to the hosting FileItemView's openFile, passing the file and
 * Uri captured at creation along with the clicked view.
 */
package com.valvovex.mojisms.ui;

import android.net.Uri;
import android.view.View;

import java.io.File;

final class FileItemClickListener implements View.OnClickListener {
  private final FileItemView view;
  private final File file;
  private final Uri uri;

  private FileItemClickListener(FileItemView hostingView, File fileToOpen, Uri uri) {
    this.view = hostingView;
    this.file = fileToOpen;
    this.uri = uri;
  }

  public static View.OnClickListener create(FileItemView view, File fileToOpen, Uri uri) {
    return new FileItemClickListener(view, fileToOpen, uri);
  }

  @Override
  public void onClick(View v) {
    view.openFile(file, uri, v);
  }
}
