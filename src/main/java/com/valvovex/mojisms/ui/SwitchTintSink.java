/*
 * StringCallback that sends each accepted string to refreshTint on the MojiSwitch captured by
 * create; it keeps nothing else and does no checking.
 */
package com.valvovex.mojisms.ui;

import com.valvovex.mojisms.activity.StringCallback;

final class SwitchTintSink implements StringCallback {
    private final MojiSwitch switchView;

    private SwitchTintSink(MojiSwitch switchView) {
        this.switchView = switchView;
    }

    public static StringCallback create(MojiSwitch switchView) {
        return new SwitchTintSink(switchView);
    }

    @Override
    public void accept(String theme) {
        switchView.refreshTint(theme);
    }
}
