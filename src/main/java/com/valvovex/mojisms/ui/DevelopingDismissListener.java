package com.valvovex.mojisms.ui;

import android.content.DialogInterface;

/**
 * On dismissal, hands the stored subscriber and the dismissed dialog to the fragment's static
 * handler.
 */
final class DevelopingDismissListener implements DialogInterface.OnDismissListener {

    private final g.l subscriber;

    private DevelopingDismissListener(g.l subscriber) {
        this.subscriber = subscriber;
    }

    public static DialogInterface.OnDismissListener create(g.l subscriber) {
        return new DevelopingDismissListener(subscriber);
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        DevelopingPageFragment.handleDismiss(subscriber, dialogInterface);
    }
}
