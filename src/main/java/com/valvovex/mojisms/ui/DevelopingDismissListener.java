/*
 * Ties a dialog's dismissal to an Rx subscription, so closing the dialog stops the work behind it;
 * the subscription is fixed when create is called.
 */
package com.valvovex.mojisms.ui;

import android.content.DialogInterface;

/**
 * On dismissal, cancels the stored subscription if it is still running.
 */
final class DevelopingDismissListener implements DialogInterface.OnDismissListener {

    private final rx.Subscription subscriber;

    private DevelopingDismissListener(rx.Subscription subscriber) {
        this.subscriber = subscriber;
    }

    public static DialogInterface.OnDismissListener create(rx.Subscription subscriber) {
        return new DevelopingDismissListener(subscriber);
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // A null subscription is tolerated, and one already finished or cancelled is left alone
        // rather than unsubscribed again.
        if (subscriber != null && !subscriber.isUnsubscribed()) {
            subscriber.unsubscribe();
        }
    }
}
