/*
 * Relays a dialog's dismissal to an ActionDialogDismissHandler, handing it the view captured when
 * the listener was created together with the dismissed dialog, so one handler can tell which
 * view's dialog closed.
 */
package com.valvovex.mojisms.ui.conversation;

import android.content.DialogInterface;
import android.view.View;

final class DialogDismissListener implements DialogInterface.OnDismissListener {
  private final ConversationFragment.ActionDialogDismissHandler fragment;
  private final View view;

  private DialogDismissListener(ConversationFragment.ActionDialogDismissHandler fragment, View view) {
    this.fragment = fragment;
    this.view = view;
  }

  public static DialogInterface.OnDismissListener create(ConversationFragment.ActionDialogDismissHandler fragment, View view) {
    return new DialogDismissListener(fragment, view);
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    this.fragment.onDialogDismissed(this.view,dialog);
  }
}
