/*
 * Wraps PluginLoader.queryPlugins as a Callable so loadPlugins can defer the package scan until
 * the Observable is subscribed; call returns the raw list of PluginHost objects or rethrows
 * whatever the scan throws.
 */
package com.valvovex.mojisms.plugin;

import android.content.Context;

import java.util.concurrent.Callable;

final class PluginListCallable implements Callable {

    private final PluginLoader loader;

    private final Context context;

    private PluginListCallable(PluginLoader loader, Context context) {
        this.loader = loader;
        this.context = context;
    }

    public static Callable create(PluginLoader loader, Context context) {
        return new PluginListCallable(loader, context);
    }

    @Override
    public Object call() throws Exception {
        return loader.queryPlugins(context);
    }
}
