/*
 * Click listener for one grid cell: it keeps the adapter and the position captured at bind time
 * and passes each click to ThemeAdapter.onThemeClicked, which opens the details for
 * themes.get(position).
 */
package com.valvovex.mojisms.ui.main.explore.theme;

import android.view.View;

final class ThemeItemClickListener implements View.OnClickListener {
    private final ExploreThemeFragment.ThemeAdapter adapter;
    private final int position;

    private ThemeItemClickListener(ExploreThemeFragment.ThemeAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public static View.OnClickListener create(ExploreThemeFragment.ThemeAdapter adapter, int position) {
        return new ThemeItemClickListener(adapter, position);
    }

    @Override
    public void onClick(View v) {
        adapter.onThemeClicked(position, v);
    }
}
