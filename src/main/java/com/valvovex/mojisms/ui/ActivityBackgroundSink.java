/*
 * Adapts a MojiActivity to the StringCallback interface: each accepted string is handed unchanged
 * to the activity's applyBackground, with no checks or storage of its own.
 */
package com.valvovex.mojisms.ui;

import com.valvovex.mojisms.activity.StringCallback;

final class ActivityBackgroundSink implements StringCallback {
    private final MojiActivity activity;

    private ActivityBackgroundSink(MojiActivity activity) {
        this.activity = activity;
    }

    public static StringCallback create(MojiActivity activity) {
        return new ActivityBackgroundSink(activity);
    }

    @Override
    public void accept(String theme) {
        this.activity.applyBackground(theme);
    }
}
