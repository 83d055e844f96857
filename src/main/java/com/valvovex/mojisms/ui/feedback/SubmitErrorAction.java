/*
 * Rx error callback for the feedback request. It dismisses the captured progress dialog and logs
 * the throwable, showing the user no further message and leaving the screen open.
 */
package com.valvovex.mojisms.ui.feedback;

import android.app.ProgressDialog;

import rx.functions.Action1;

final class SubmitErrorAction implements Action1 {
  private final ProgressDialog dialog;

  private SubmitErrorAction(ProgressDialog dialog) {
    this.dialog = dialog;
  }

  public static Action1 create(ProgressDialog dialog) {
    return new SubmitErrorAction(dialog);
  }

  @Override public void call(Object o) {
    Throwable e = (Throwable) o;
    dialog.dismiss();
    timber.log.Timber.e(e, "submit feedback failed");
  }
}
