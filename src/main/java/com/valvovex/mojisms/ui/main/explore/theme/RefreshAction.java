package com.valvovex.mojisms.ui.main.explore.theme;

import g.c.a_2;

/**
 * Takes no argument; each invocation runs the activity's restoreDownloadState once.
 */
final class RefreshAction implements a_2 {

    private final ThemeDetailsActivity activity;

    private RefreshAction(ThemeDetailsActivity activity) {
        this.activity = activity;
    }

    public static a_2 create(ThemeDetailsActivity activity) {
        return new RefreshAction(activity);
    }

    @Override
    public void call() {
        activity.restoreDownloadState();
    }
}
