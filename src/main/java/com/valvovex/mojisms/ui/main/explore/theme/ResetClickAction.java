/*
 * Passes a click on a view to ThemeDetailsActivity.onResetClick along with the clicked view.
 * Instances come only from the static create factory, because the constructor is private.
 */
package com.valvovex.mojisms.ui.main.explore.theme;

import android.view.View;

final class ResetClickAction implements View.OnClickListener {

    private final ThemeDetailsActivity activity;

    private ResetClickAction(ThemeDetailsActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(ThemeDetailsActivity activity) {
        return new ResetClickAction(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onResetClick(view);
    }
}
