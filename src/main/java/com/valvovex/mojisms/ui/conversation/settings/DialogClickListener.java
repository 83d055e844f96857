/*
 * View click listener that keeps one MojiDialog and forwards each click, with the clicked view, to
 * the static ConversationBackgroundSettingActivity.handleDialogClick.
 */
package com.valvovex.mojisms.ui.conversation.settings;

import android.view.View;

import com.valvovex.mojisms.ui.MojiDialog;

final class DialogClickListener implements View.OnClickListener {
  private final MojiDialog dialog;

  private DialogClickListener(MojiDialog dialog) {
    this.dialog = dialog;
  }

  public static View.OnClickListener create(MojiDialog dialog) {
    return new DialogClickListener(dialog);
  }

  @Override public void onClick(View view) {
    ConversationBackgroundSettingActivity.handleDialogClick(dialog, view);
  }
}
