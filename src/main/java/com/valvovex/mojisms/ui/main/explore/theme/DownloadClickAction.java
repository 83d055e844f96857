/*
 * Passes a click on a view to ThemeDetailsActivity.onRetryClick along with the clicked view.
 * Instances come only from the static create factory, because the constructor is private.
 */
package com.valvovex.mojisms.ui.main.explore.theme;

import android.view.View;

final class DownloadClickAction implements View.OnClickListener {

    private final ThemeDetailsActivity activity;

    private DownloadClickAction(ThemeDetailsActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(ThemeDetailsActivity activity) {
        return new DownloadClickAction(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onRetryClick(view);
    }
}
