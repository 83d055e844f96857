/*
 * RxJava zero-argument action that dismisses the ProgressDialog captured by wrap each time it is
 * called, so a stream can close the dialog itself.
 */
package com.valvovex.mojisms.ui.conversation;

import android.app.ProgressDialog;

final class DialogDismissAction implements rx.functions.Action0 {

  private final ProgressDialog dialog;

  private DialogDismissAction(ProgressDialog dialog) {
    this.dialog = dialog;
  }

  public static rx.functions.Action0 wrap(ProgressDialog dialog) {
    return new DialogDismissAction(dialog);
  }

  @Override
  public void call() {
    dialog.dismiss();
  }
}
