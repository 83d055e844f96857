package com.valvovex.mojisms.ui.login;

import android.content.DialogInterface;

final class ProfileInfoDismissListener implements DialogInterface.OnDismissListener {
  private final rx.Subscription subscription;

  private ProfileInfoDismissListener(rx.Subscription subscription) {
    this.subscription = subscription;
  }

  public static DialogInterface.OnDismissListener create(rx.Subscription subscription) {
    return new ProfileInfoDismissListener(subscription);
  }

  /**
   * Dismissing the progress dialog reaches the stored subscription through onProgressDismissed,
   * which also receives the dialog.
   */
  @Override
  public void onDismiss(DialogInterface dialogInterface) {
    ProfileInfoInputFragment.onProgressDismissed(subscription, dialogInterface);
  }
}
