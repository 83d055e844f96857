package com.valvovex.mojisms.ui.main.explore.theme;

import g.c.b_2;

/**
 * Routes a download failure to onDownloadError; an argument that is not a Throwable fails the
 * cast.
 */
final class ThemeFailureAction implements b_2 {

    private final ThemeDetailsActivity activity;

    private ThemeFailureAction(ThemeDetailsActivity activity) {
        this.activity = activity;
    }

    public static b_2 create(ThemeDetailsActivity activity) {
        return new ThemeFailureAction(activity);
    }

    @Override
    public void call(Object o) {
        activity.onDownloadError((Throwable)o);
    }
}
