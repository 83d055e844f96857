/*
 * Holds one RxJava subscription for the life of a dialog listener. Each dismissal checks that same
 * subscription, so a repeated dismissal does nothing once isUnsubscribed returns true.
 */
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
   * Dismissing the progress dialog cancels the stored subscription if it is still running.
   */
  @Override
  public void onDismiss(DialogInterface dialogInterface) {
    if (!subscription.isUnsubscribed()) {
      subscription.unsubscribe();
    }
  }
}
