package com.valvovex.mojisms.ui.conversation;

import android.app.ProgressDialog;

/**
 * Dismisses the captured progress dialog when invoked and keeps a reference to it until then.
 */
final class DismissDialogAction implements g.c.a_2 {
  private final ProgressDialog dialog;

  private DismissDialogAction(ProgressDialog dialog) {
    this.dialog = dialog;
  }

  public static g.c.a_2 create(ProgressDialog dialog) {
    return new DismissDialogAction(dialog);
  }

  @Override
  public void call() {
    dialog.dismiss();
  }
}
