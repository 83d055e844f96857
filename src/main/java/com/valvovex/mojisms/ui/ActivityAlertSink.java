package com.valvovex.mojisms.ui;

import com.valvovex.mojisms.activity.StringCallback;

/**
 * Callback that hands each theme string to applyBackground on the activity it was created with.
 */
final class ActivityAlertSink implements StringCallback {
    private final MojiActivity activity;

    private ActivityAlertSink(MojiActivity activity) {
        this.activity = activity;
    }

    public static StringCallback create(MojiActivity activity) {
        return new ActivityAlertSink(activity);
    }

    @Override
    public void accept(String theme) {
        this.activity.applyBackground(theme);
    }
}
