/*
 * Adapts a click into a call to GifEditView.onSaveClick. The call passes the dialog captured at
 * creation and the clicked view. Instances come only from create, because the constructor is
 * private.
 */
package com.valvovex.mojisms.ui.sketchview;

import android.app.AlertDialog;
import android.view.View;

final class SaveClickListener implements View.OnClickListener {
  private final GifEditView editView;
  private final AlertDialog dialog;

  private SaveClickListener(GifEditView editView, AlertDialog dialog) {
    this.editView = editView;
    this.dialog = dialog;
  }

  public static View.OnClickListener create(GifEditView editView, AlertDialog dialog) {
    return new SaveClickListener(editView, dialog);
  }

  @Override public void onClick(View view) {
    // Both values are passed straight through, so the edit view decides what happens to the
    // dialog.
    editView.onSaveClick(dialog, view);
  }
}
