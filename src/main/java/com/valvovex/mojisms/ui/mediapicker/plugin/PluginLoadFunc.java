/*
 * Map step of the plug-in load chain in PluginMediaChooser.createView: it passes the loaded
 * plug-in list to chooser.loadPlugins, which puts the built-in default plug-in at index 0 and
 * returns the same list. Because observeOn follows the map, this runs on the io scheduler.
 */
package com.valvovex.mojisms.ui.mediapicker.plugin;

import android.content.Context;

import com.valvovex.mojisms.plugin.PluginLoader;

import java.util.List;

final class PluginLoadFunc implements rx.functions.Func1 {
    private final PluginMediaChooser chooser;
    private final PluginLoader pluginLoader;
    private final Context context;

    private PluginLoadFunc(PluginMediaChooser chooser, PluginLoader pluginLoader, Context context) {
        this.chooser = chooser;
        this.pluginLoader = pluginLoader;
        this.context = context;
    }

    public static rx.functions.Func1 create(PluginMediaChooser chooser, PluginLoader pluginLoader, Context context) {
        return new PluginLoadFunc(chooser, pluginLoader, context);
    }

    @Override
    public Object call(Object o) {
        return chooser.loadPlugins(pluginLoader, context, (List) o);
    }
}
