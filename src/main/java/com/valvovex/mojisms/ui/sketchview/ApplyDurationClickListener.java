/*
 * Routes a confirm click to GifEditView.onDurationConfirm. It hands over the duration seek bar,
 * check box and dialog bound at creation, plus the clicked view. The listener itself holds these
 * references and nothing else.
 */
package com.valvovex.mojisms.ui.sketchview;

import android.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;

final class ApplyDurationClickListener implements View.OnClickListener {
  private final GifEditView editView;

  private final GifDurationSeekBar durationBar;
  private final CheckBox checkBox;
  private final AlertDialog dialog;

  private ApplyDurationClickListener(GifEditView editView,GifDurationSeekBar durationBar, CheckBox checkBox, AlertDialog dialog) {
    this.editView = editView;
    this.durationBar = durationBar;
    this.checkBox = checkBox;
    this.dialog = dialog;
  }

  public static View.OnClickListener create(GifEditView editView,GifDurationSeekBar durationBar, CheckBox checkBox, AlertDialog dialog) {
    return new ApplyDurationClickListener(editView, durationBar, checkBox, dialog);
  }

  /**
   * Only references are stored, not their values, so onDurationConfirm sees the seek bar and check
   * box as they stand when the click arrives, not as they were at creation.
   */
  @Override public void onClick(View view) {
    editView.onDurationConfirm(durationBar, checkBox, dialog, view);
  }
}
