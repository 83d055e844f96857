/*
 * Dialog dismiss listener that cancels a captured Rx Subscription when the dialog closes, so
 * dismissing the progress dialog also stops the request it tracks.
 */
package com.valvovex.mojisms.ui.feedback;

import android.content.DialogInterface;

import rx.Subscription;

final class DismissSubscriptionListener implements DialogInterface.OnDismissListener {
  private final Subscription subscription;

  private DismissSubscriptionListener(Subscription subscription) {
    this.subscription = subscription;
  }

  public static DialogInterface.OnDismissListener create(Subscription subscription) {
    return new DismissSubscriptionListener(subscription);
  }

  @Override public void onDismiss(DialogInterface dialogInterface) {
    // Skips a null subscription and one already unsubscribed, so repeated dismissals do nothing
    // further.
    if (subscription != null && !subscription.isUnsubscribed()) {
      subscription.unsubscribe();
    }
  }
}
