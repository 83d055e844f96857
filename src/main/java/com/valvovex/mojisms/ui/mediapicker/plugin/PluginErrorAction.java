/*
 * Error callback of the plug-in load in PluginMediaChooser.createView: it casts the emitted value
 * to Throwable and passes it to onLoadError, which logs it and shows the empty state.
 */
package com.valvovex.mojisms.ui.mediapicker.plugin;

final class PluginErrorAction implements rx.functions.Action1 {
    private final PluginMediaChooser chooser;

    private PluginErrorAction(PluginMediaChooser chooser) {
        this.chooser = chooser;
    }

    public static rx.functions.Action1 create(PluginMediaChooser chooser) {
        return new PluginErrorAction(chooser);
    }

    @Override
    public void call(Object o) {
        chooser.onLoadError((Throwable) o);
    }
}
