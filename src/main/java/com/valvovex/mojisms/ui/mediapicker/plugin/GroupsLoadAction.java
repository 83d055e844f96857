/*
 * Success callback for the sticker-package load started in PluginHostPanel.reloadGroups: it casts
 * the emitted value to a List and passes it to the panel's buildGroups, which rebuilds tabs and
 * pages.
 */
package com.valvovex.mojisms.ui.mediapicker.plugin;

import java.util.List;

final class GroupsLoadAction implements rx.functions.Action1 {
    private final PluginHostPanel panel;
    private GroupsLoadAction(PluginHostPanel panel) {
        this.panel = panel;
    }

    public static rx.functions.Action1 create(PluginHostPanel panel) {
        return new GroupsLoadAction(panel);
    }

    @Override
    public void call(Object o) {
        panel.buildGroups((List) o);
    }
}
