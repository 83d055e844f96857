/*
 * Success callback of the plug-in load: it receives the list on the main thread and passes it to
 * PluginMediaChooser.applyPlugins, which hands it to the panel's setPlugins.
 */
package com.valvovex.mojisms.ui.mediapicker.plugin;

import java.util.List;

final class PluginsLoadAction implements rx.functions.Action1 {
    private final PluginMediaChooser chooser;
    private PluginsLoadAction(PluginMediaChooser chooser) {
        this.chooser = chooser;
    }

    public static rx.functions.Action1 create(PluginMediaChooser chooser) {
        return new PluginsLoadAction(chooser);
    }

    @Override
    public void call(Object o) {
        chooser.applyPlugins((List) o);
    }
}
