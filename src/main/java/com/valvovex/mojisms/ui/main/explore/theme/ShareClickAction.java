package com.valvovex.mojisms.ui.main.explore.theme;

import android.view.View;

/**
 * Sends every click to the activity's onApplyClick, passing the clicked view unchanged.
 */
final class ShareClickAction implements View.OnClickListener {

    private final ThemeDetailsActivity activity;

    private ShareClickAction(ThemeDetailsActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(ThemeDetailsActivity activity) {
        return new ShareClickAction(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onApplyClick(view);
    }
}
