/*
 * Action0 that holds one ProgressDialog and dismisses it on each call; the create factory is the
 * only way to build one.
 */
package com.valvovex.mojisms.ui.event.detail;

import android.app.ProgressDialog;

import rx.functions.Action0;

final class DismissDialogAction implements Action0 {
  private final ProgressDialog dialog;

  private DismissDialogAction(ProgressDialog dialog) {
    this.dialog = dialog;
  }

  public static Action0 create(ProgressDialog dialog) {
    return new DismissDialogAction(dialog);
  }

  @Override public void call() {
    dialog.dismiss();
  }
}
