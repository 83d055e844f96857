/*
 * Holds one progress dialog and dismisses it each time call runs; the private constructor leaves
 * create as the only factory.
 */
package com.valvovex.mojisms.ui.main.explore.bubble;

import android.app.ProgressDialog;

import rx.functions.Action0;

final class DismissDialogAction implements Action0 {
  private final ProgressDialog dialog;

  private DismissDialogAction(ProgressDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void call() {
    dialog.dismiss();
  }

  public static Action0 create(ProgressDialog dialog) {
    return new DismissDialogAction(dialog);
  }
}
