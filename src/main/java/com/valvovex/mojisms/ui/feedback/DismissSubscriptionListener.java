package com.valvovex.mojisms.ui.feedback;

import android.content.DialogInterface;

import g.l;

/**
 * Links the request's subscription to the progress dialog. A null subscription is tolerated.
 */
final class DismissSubscriptionListener implements DialogInterface.OnDismissListener {
  private final l subscription;

  private DismissSubscriptionListener(l subscription) {
    this.subscription = subscription;
  }

  public static DialogInterface.OnDismissListener create(l subscription) {
    return new DismissSubscriptionListener(subscription);
  }

  /**
   * Runs on every dismissal, including those done by the result and error callbacks.
   */
  @Override public void onDismiss(DialogInterface dialogInterface) {
    if (subscription != null && subscription.isUnsubscribed()) {
      subscription.unsubscribe();
    }
  }
}
