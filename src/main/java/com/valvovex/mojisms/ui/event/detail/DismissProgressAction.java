package com.valvovex.mojisms.ui.event.detail;

import android.app.ProgressDialog;

import g.c.a_2;

final class DismissProgressAction implements a_2 {
  private final ProgressDialog dialog;

  private DismissProgressAction(ProgressDialog dialog) {
    this.dialog = dialog;
  }

  public static a_2 create(ProgressDialog dialog) {
    return new DismissProgressAction(dialog);
  }

  /**
   * Dismisses only the dialog captured at creation, so each instance serves exactly one dialog.
   */
  @Override public void call() {
    dialog.dismiss();
  }
}
