package com.valvovex.mojisms.ui.main.explore.theme;

import com.valvovex.mojisms.util.FileDownloader;
import g.c.b_2;

/**
 * Forwards each progress value to onDownloadProgress; anything other than a
 * FileDownloader.DownloadProgress fails the cast.
 */
final class ThemeResultAction implements b_2 {

    private final ThemeDetailsActivity activity;

    private ThemeResultAction(ThemeDetailsActivity activity) {
        this.activity = activity;
    }

    public static b_2 create(ThemeDetailsActivity activity) {
        return new ThemeResultAction(activity);
    }

    @Override
    public void call(Object o) {
        activity.onDownloadProgress((FileDownloader.DownloadProgress)o);
    }
}
