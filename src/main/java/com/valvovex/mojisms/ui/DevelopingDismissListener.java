package com.valvovex.mojisms.ui;

import android.content.DialogInterface;

/**
 * On dismissal, hands the stored subscriber and the dismissed dialog to the fragment's static
 * handler.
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
        DevelopingPageFragment.handleDismiss(subscriber, dialogInterface);
    }
}
