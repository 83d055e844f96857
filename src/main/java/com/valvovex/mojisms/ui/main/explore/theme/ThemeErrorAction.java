package com.valvovex.mojisms.ui.main.explore.theme;

import g.c.b_2;

/**
 * Routes a failure to onApplyError; an argument that is not a Throwable fails the cast.
 */
final class ThemeErrorAction implements b_2 {

    private final ThemeDetailsActivity activity;

    private ThemeErrorAction(ThemeDetailsActivity activity) {
        this.activity = activity;
    }

    public static b_2 create(ThemeDetailsActivity activity) {
        return new ThemeErrorAction(activity);
    }

    @Override
    public void call(Object o) {
        activity.onApplyError((Throwable)o);
    }
}
