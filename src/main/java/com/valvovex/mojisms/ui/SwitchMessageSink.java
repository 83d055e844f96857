package com.valvovex.mojisms.ui;

import com.valvovex.mojisms.activity.StringCallback;

/**
 * Callback that hands each theme string to refreshTint on the switch it was created with.
 */
final class SwitchMessageSink implements StringCallback {
    private final MojiSwitch switchView;

    private SwitchMessageSink(MojiSwitch switchView) {
        this.switchView = switchView;
    }

    public static StringCallback create(MojiSwitch switchView) {
        return new SwitchMessageSink(switchView);
    }

    @Override
    public void accept(String theme) {
        switchView.refreshTint(theme);
    }
}
