/*
 * Media chooser whose view is a PluginHostPanel filled with plug-ins loaded in the background.
 * createView inflates the panel, loads plug-ins on the io scheduler, prepends the built-in default
 * plug-in and passes the list to the panel on the main thread; a failure shows the panel's empty
 * state instead. Most IMediaChooser calls are forwarded to the chooser of the panel's current
 * page, pause and resume pause and resume the current plug-in, and destroyView cancels the load
 * before releasing the panel.
 */
package com.valvovex.mojisms.ui.mediapicker.plugin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvovex.mojisms.AppComponents;
import com.valvovex.mojisms.R;
import com.valvovex.mojisms.mediachooser.IMediaChooser;
import com.valvovex.mojisms.plugin.BuiltinMediaChooserPlugin;
import com.valvovex.mojisms.plugin.PluginLoader;
import com.valvovex.mojisms.ui.mediapicker.BaseMediaChooser;
import com.valvovex.mojisms.ui.mediapicker.MediaPicker;

import java.util.List;

public class PluginMediaChooser extends BaseMediaChooser {

    /**
     * Null until createView; the lifecycle and forwarding methods check for that, while
     * applyPlugins, onLoadError and destroyView do not.
     */
    private PluginHostPanel panel;

    private rx.Subscription loadSubscription;

    public PluginMediaChooser(MediaPicker picker) {
        super(picker);
    }

    @Override
    protected View createView(ViewGroup container) {
        Context context = container.getContext();
        panel = (PluginHostPanel) LayoutInflater.from(context).inflate(R.layout.j3, container, false);
        // The panel needs the picker before any sticker is picked, since its onEmojiSelected calls
        // it directly.
        panel.setMediaPicker(picker);
        PluginLoader loader = AppComponents.getInstance().getPluginManager();
        // Plug-ins are loaded with the application context, while the default plug-in is created
        // with the container's context.
        loadSubscription = loader.loadPlugins(AppComponents.getInstance().getContext())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .map(PluginLoadFunc.create(this, loader, context))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(PluginsLoadAction.create(this),
                        PluginErrorAction.create(this));
        return panel;
    }

    /**
     * data must accept add; the insert shifts the loaded plug-ins by one, so [A, B] becomes
     * [default, A, B] and the default plug-in is tab and page 0.
     */
    List loadPlugins(PluginLoader loader, Context context, List data) {
        BuiltinMediaChooserPlugin defaultPlugin = loader
                .createDefaultPlugin(context);
        defaultPlugin.setPicker(picker);
        data.add(0, defaultPlugin);
        return data;
    }

    void applyPlugins(List data) {
        panel.setPlugins(data);
    }

    void onLoadError(Throwable e) {
        timber.log.Timber.e(e, "show plugin media chooser view failed");
        panel.showEmptyState();
    }

    /**
     * Unsubscribing first keeps a late result or error from reaching a released panel; createView
     * must have run, since panel is used without a check.
     */
    @Override
    public View destroyView() {
        if (loadSubscription != null) {
            loadSubscription.unsubscribe();
            loadSubscription = null;
        }
        panel.release();
        return super.destroyView();
    }


    @Override
    public boolean isHandlingTouch() {
        return true;
    }

    @Override
    public int getSupportedMediaTypes() {
        return 0;
    }

    /**
     * False when no chooser is found, as on a sticker-package page or before plug-ins load.
     */
    @Override
    public boolean canSwipeDown() {
        IMediaChooser chooser = getCurrentChooser();
        return chooser != null && chooser.canSwipeDown();
    }

    @Override
    public void setThemeColor(int color) {
        IMediaChooser chooser = getCurrentChooser();
        if (chooser != null) {
            chooser.setThemeColor(color);
        }
    }

    @Override
    public void onOpenedChanged(boolean opened) {
        super.onOpenedChanged(opened);
        IMediaChooser chooser = getCurrentChooser();
        if (chooser != null) {
            chooser.onOpenedChanged(opened);
        }
    }

    @Override
    public void onFullScreenChanged(boolean fullscreen) {
        IMediaChooser chooser = getCurrentChooser();
        if (chooser != null) {
            chooser.onFullScreenChanged(fullscreen);
        }
    }

    @Override
    public void stopTouchHandling() {
        IMediaChooser chooser = getCurrentChooser();
        if (chooser != null) {
            chooser.stopTouchHandling();
        }
    }

    @Override
    public void onPause() {
        if (panel != null) {
            panel.stopCurrentPlugin();
        }
    }

    @Override
    public void onResume() {
        if (panel != null) {
            panel.onShown();
        }
    }

    @Override
    protected void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        IMediaChooser chooser = getCurrentChooser();
        if (chooser != null) {
            chooser.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private IMediaChooser getCurrentChooser() {
        return panel != null ? panel.getMediaChooser() : null;
    }
}
