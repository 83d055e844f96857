/*
 * Click listener for the panel's settings button that forwards each click to
 * PluginHostPanel.onSettingsClick, which logs the click and opens the settings screen.
 */
package com.valvovex.mojisms.ui.mediapicker.plugin;

import android.view.View;

final class PanelClickListener implements View.OnClickListener {
    private final PluginHostPanel panel;
    private PanelClickListener(PluginHostPanel panel) {
        this.panel = panel;
    }

    public static View.OnClickListener create(PluginHostPanel panel) {
        return new PanelClickListener(panel);
    }

    @Override
    public void onClick(View view) {
        panel.onSettingsClick(view);
    }
}
