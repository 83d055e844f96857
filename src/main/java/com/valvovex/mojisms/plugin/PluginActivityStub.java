/*
 * Gives plugin code an activity whose resources, assets, theme and class loader come from the
 * plugin's package, while activity launches go through the host activity. Most getters read
 * PluginHost, so the host's context and class loader must be set before the stub is used.
 */
package com.valvovex.mojisms.plugin;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.PluginFragmentActivityStub;
import android.support.v4.view.LayoutInflaterCompat;
import android.view.LayoutInflater;

public class PluginActivityStub extends PluginFragmentActivityStub {
    /**
     * Returning the stub itself keeps code that unwraps the base context inside these overrides.
     */
    @Override public Context getBaseContext() {
        return this;
    }

    @Override
    public AssetManager getAssets() {
        return host.getContext().getAssets();
    }

    @Override
    public Resources getResources() {
        return host.getContext().getResources();
    }

    @Override
    public Context getApplicationContext() {
        return this;
    }

    @Override
    public String getPackageName() {
        return host.getPackageName();
    }

    @Override
    public ApplicationInfo getApplicationInfo() {
        return host.getContext().getApplicationInfo();
    }

    @Override
    public String getPackageResourcePath() {
        return host.getContext().getPackageResourcePath();
    }

    @Override
    public String getPackageCodePath() {
        return host.getContext().getPackageCodePath();
    }

    @Override
    public LayoutInflater getLayoutInflater() {
        // Created once: it is cloned from the host activity's inflater into this context, with
        // PluginHost as factory so dotted view names load through the plugin class loader.
        if (mInflater == null) {
            mInflater = LayoutInflater.from(mHostActivity).cloneInContext(this);
            LayoutInflaterCompat.setFactory(mInflater, host);
        }
        return mInflater;
    }

    @Override
    public Resources.Theme getTheme() {
        return host.getContext().getTheme();
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        timber.log.Timber.d("intent.package=%s, comp=%s", intent.getPackage(), intent.getComponent());
        // An explicit intent without a package is retargeted to the plugin package and keeps its
        // class name, so class C becomes component (P, C) with package P; other intents pass
        // unchanged.
        if (intent.getPackage() == null) {
            if (intent.getComponent() != null) {
                intent.setComponent(new ComponentName(host.getPackageName(), intent.getComponent().getClassName()));
                intent.setPackage(host.getPackageName());
            }
        }
        mHostActivity.startActivityForResult(intent, requestCode, options);
    }

    @Override
    public ClassLoader getClassLoader() {
        return host.getClassLoader();
    }

    /**
     * The host supplies every redirected getter and the view factory.
     */
    protected PluginActivityStub(PluginHost host, Activity hostActivity) {
        super(hostActivity);
        this.host = host;
    }

    private PluginHost host;
}
