/*
 * Wraps a MojiActivity as a StringCallback, so every string passed to accept goes unchanged to the
 * activity's applyTheme method.
 */
package com.valvovex.mojisms.ui;

import com.valvovex.mojisms.activity.StringCallback;

final class ActivityThemeSink implements StringCallback {
    private final MojiActivity activity;

    private ActivityThemeSink(MojiActivity activity) {
        this.activity = activity;
    }

    public static StringCallback create(MojiActivity activity) {
        return new ActivityThemeSink(activity);
    }

    @Override
    public void accept(String theme) {
        this.activity.applyTheme(theme);
    }
}
