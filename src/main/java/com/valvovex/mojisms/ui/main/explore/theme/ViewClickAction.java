package com.valvovex.mojisms.ui.main.explore.theme;

import android.view.View;

/**
 * Sends every click to the activity's onDownloadClick, passing the clicked view unchanged.
 */
final class ViewClickAction implements View.OnClickListener {

    private final ThemeDetailsActivity activity;

    private ViewClickAction(ThemeDetailsActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(ThemeDetailsActivity activity) {
        return new ViewClickAction(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onDownloadClick(view);
    }
}
