package com.valvovex.mojisms.ui.conversation;

import android.app.ProgressDialog;

/**
 * Dismisses the captured progress dialog each time it is invoked.
 */
final class DialogDismissAction implements g.c.a_2 {

  private final ProgressDialog dialog;

  private DialogDismissAction(ProgressDialog dialog) {
    this.dialog = dialog;
  }

  public static g.c.a_2 wrap(ProgressDialog dialog) {
    return new DialogDismissAction(dialog);
  }

  @Override
  public void call() {
    dialog.dismiss();
  }
}
