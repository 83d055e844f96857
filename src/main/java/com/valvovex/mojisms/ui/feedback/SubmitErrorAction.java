package com.valvovex.mojisms.ui.feedback;

import android.app.ProgressDialog;

import g.c.b_2;

final class SubmitErrorAction implements b_2 {
  private final ProgressDialog dialog;

  private SubmitErrorAction(ProgressDialog dialog) {
    this.dialog = dialog;
  }

  public static b_2 create(ProgressDialog dialog) {
    return new SubmitErrorAction(dialog);
  }

  /**
   * On failure only the dialog is closed and the error logged. The screen stays open, so the typed
   * input is kept.
   */
  @Override public void call(Object o) {
    Throwable e = (Throwable) o;
    dialog.dismiss();
    h.a.a_2.c(e, "submit feedback failed");
  }
}
