package com.valvovex.mojisms.ui.sketchview;

import android.app.ProgressDialog;

import rx.functions.Action0;

/**
 * A no-argument Rx action that calls the static GifEditView.dismissProgress with the progress
 * dialog it was created with. It can therefore be handed to a stream as a plain callback.
 */
final class ProgressDismissAction implements Action0 {
  private final ProgressDialog progressDialog;

  private ProgressDismissAction(ProgressDialog progressDialog) {
    this.progressDialog = progressDialog;
  }

  public static Action0 create(ProgressDialog progressDialog) {
    return new ProgressDismissAction(progressDialog);
  }

  @Override public void call() {
    GifEditView.dismissProgress(progressDialog);
  }
}
