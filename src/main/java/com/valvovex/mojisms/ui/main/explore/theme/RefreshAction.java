/*
 * Wraps ThemeDetailsActivity.restoreDownloadState as an RxJava Action0, so it can run as a
 * callback that takes no arguments. Build it with create, because the constructor is private.
 */
package com.valvovex.mojisms.ui.main.explore.theme;

import rx.functions.Action0;

final class RefreshAction implements Action0 {

    private final ThemeDetailsActivity activity;

    private RefreshAction(ThemeDetailsActivity activity) {
        this.activity = activity;
    }

    public static Action0 create(ThemeDetailsActivity activity) {
        return new RefreshAction(activity);
    }

    @Override
    public void call() {
        activity.restoreDownloadState();
    }
}
