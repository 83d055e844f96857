/*
 * Turns a click into a call to the static GifEditView.dismissTimeDialog with the stored dialog and
 * the clicked view. Unlike the sibling listeners, it holds no edit view.
 */
package com.valvovex.mojisms.ui.sketchview;

import android.app.AlertDialog;
import android.view.View;

final class HideDialogClickListener implements View.OnClickListener {
  private final AlertDialog dialog;

  private HideDialogClickListener(AlertDialog dialog) {
    this.dialog = dialog;
  }

  public static View.OnClickListener create(AlertDialog dialog) {
    return new HideDialogClickListener(dialog);
  }

  @Override public void onClick(View view) {
    GifEditView.dismissTimeDialog(dialog, view);
  }
}
