/*
 * Forwards each emitted object to ThemeDetailsActivity.onDownloadProgress after casting it to
 * FileDownloader.DownloadProgress, so it serves as the progress callback of a download stream. Any
 * other type fails the cast.
 */
package com.valvovex.mojisms.ui.main.explore.theme;

import com.valvovex.mojisms.util.FileDownloader;
import rx.functions.Action1;

final class ThemeResultAction implements Action1 {

    private final ThemeDetailsActivity activity;

    private ThemeResultAction(ThemeDetailsActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(ThemeDetailsActivity activity) {
        return new ThemeResultAction(activity);
    }

    @Override
    public void call(Object o) {
        activity.onDownloadProgress((FileDownloader.DownloadProgress)o);
    }
}
