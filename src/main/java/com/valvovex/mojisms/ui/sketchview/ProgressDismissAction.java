package com.valvovex.mojisms.ui.sketchview;

import android.app.ProgressDialog;

import g.c.a_2;

final class ProgressDismissAction implements a_2 {
  private final ProgressDialog progressDialog;

  private ProgressDismissAction(ProgressDialog progressDialog) {
    this.progressDialog = progressDialog;
  }

  public static a_2 create(ProgressDialog progressDialog) {
    return new ProgressDismissAction(progressDialog);
  }

  @Override public void call() {
    GifEditView.dismissProgress(progressDialog);
  }
}
