/*
 * Supplies the app's own media chooser in place of one loaded from another package, and wires that
 * chooser to a MediaPicker.
 */
package com.valvovex.mojisms.plugin;

import com.valvovex.mojisms.datamodel.data.NotificationContent;
import com.valvovex.mojisms.mediachooser.IMediaChooser;
import com.valvovex.mojisms.ui.mediapicker.MediaPicker;

import java.lang.reflect.InvocationTargetException;

public class BuiltinMediaChooserPlugin extends PluginHost {
    public BuiltinMediaChooserPlugin(NotificationContent info) {
        super(info);
    }

    public void setPicker(MediaPicker picker) {
        this.picker = picker;
    }

    /**
     * Builds and caches the chooser once and passes the picker only at that moment, so setPicker
     * must come first; later setPicker calls don't reach the cached chooser.
     */
    @Override
    public IMediaChooser createChooser() throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        if (chooser == null) {
            chooser = new com.valvovex.mojisms.ui.mediapicker.plugin.PluginChooser();
            ((com.valvovex.mojisms.ui.mediapicker.plugin.PluginChooser) chooser).setMediaPicker(picker);
        }

        return chooser;
    }

    private MediaPicker picker;
}
