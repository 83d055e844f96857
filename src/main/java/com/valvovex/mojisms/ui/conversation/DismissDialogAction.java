/*
 * RxJava Action0 that dismisses the ProgressDialog captured at creation each time it is invoked,
 * for use as a callback that takes no arguments.
 */
package com.valvovex.mojisms.ui.conversation;

import android.app.ProgressDialog;

final class DismissDialogAction implements rx.functions.Action0 {
  private final ProgressDialog dialog;

  private DismissDialogAction(ProgressDialog dialog) {
    this.dialog = dialog;
  }

  public static rx.functions.Action0 create(ProgressDialog dialog) {
    return new DismissDialogAction(dialog);
  }

  @Override
  public void call() {
    dialog.dismiss();
  }
}
