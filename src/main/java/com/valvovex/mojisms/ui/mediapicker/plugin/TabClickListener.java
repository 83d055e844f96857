/*
 * Click listener for one tab icon that holds the adapter and the position it was bound with, and
 * forwards each click to TabAdapter.onTabClick, which moves the outer pager and highlights the
 * tab. bindHolder creates a new one on every bind.
 */
package com.valvovex.mojisms.ui.mediapicker.plugin;

import android.view.View;

final class TabClickListener implements View.OnClickListener {

    private final PluginHostPanel.TabAdapter adapter;
    private final int position;

    private TabClickListener(PluginHostPanel.TabAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public static View.OnClickListener create(PluginHostPanel.TabAdapter adapter, int position) {
        return new TabClickListener(adapter, position);
    }

    @Override
    public void onClick(View view) {
        adapter.onTabClick(position, view);
    }
}
