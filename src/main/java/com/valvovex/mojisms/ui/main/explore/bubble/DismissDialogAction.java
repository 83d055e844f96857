package com.valvovex.mojisms.ui.main.explore.bubble;

import android.app.ProgressDialog;

import g.c.a_2;

/**
 * Closes the given progress dialog when invoked, and holds a reference to it until then.
 */
final class DismissDialogAction implements a_2 {
  private final ProgressDialog dialog;

  private DismissDialogAction(ProgressDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void call() {
    dialog.dismiss();
  }

  public static a_2 create(ProgressDialog dialog) {
    return new DismissDialogAction(dialog);
  }
}
