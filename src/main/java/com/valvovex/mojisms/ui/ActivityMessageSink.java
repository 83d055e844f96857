package com.valvovex.mojisms.ui;

import com.valvovex.mojisms.activity.StringCallback;

/**
 * Callback that hands each theme string to applyTheme on the activity it was created with.
 */
final class ActivityMessageSink implements StringCallback {
    private final MojiActivity activity;

    private ActivityMessageSink(MojiActivity activity) {
        this.activity = activity;
    }

    public static StringCallback create(MojiActivity activity) {
        return new ActivityMessageSink(activity);
    }

    @Override
    public void accept(String theme) {
        this.activity.applyTheme(theme);
    }
}
