/*
 * Wraps ThemeDetailsActivity.loadThemeRecord in a Callable so the database lookup for the shown
 * theme runs through Observable.fromCallable. onCreate subscribes to it with ThemeItemAction and
 * ThemeLoadErrorAction.
 */
package com.valvovex.mojisms.ui.main.explore.theme;

import com.valvovex.mojisms.datamodel.data.ThemeRecord;

import java.util.concurrent.Callable;

final class LoadThemeCallable implements Callable {
    private final ThemeDetailsActivity activity;

    private LoadThemeCallable(ThemeDetailsActivity activity) {
        this.activity = activity;
    }

    public static Callable create(ThemeDetailsActivity activity) {
        return new LoadThemeCallable(activity);
    }

    @Override
    public ThemeRecord call() throws Exception {
        return activity.loadThemeRecord();
    }
}
