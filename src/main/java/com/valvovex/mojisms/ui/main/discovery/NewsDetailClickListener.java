/*
 * Click listener, built through the static factory, that forwards every click and the clicked view
 * to the activity's openSideMenu method; it keeps no other state.
 */
package com.valvovex.mojisms.ui.main.discovery;

import android.view.View;

final class NewsDetailClickListener implements View.OnClickListener {

    private final NewsDetailActivity activity;

    private NewsDetailClickListener(NewsDetailActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener of(NewsDetailActivity activity) {
        return new NewsDetailClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.openSideMenu(v);
    }
}
