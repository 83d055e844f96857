/*
 * Completion callback of the theme download stream: when the download finishes, it passes the
 * downloaded file to ThemeDetailsActivity.onDownloadComplete, which saves a database record for
 * it.
 */
package com.valvovex.mojisms.ui.main.explore.theme;

import java.io.File;

final class DownloadedFileAction implements rx.functions.Action0 {
    private final ThemeDetailsActivity activity;
    private final File file;

    private DownloadedFileAction(ThemeDetailsActivity activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    public static rx.functions.Action0 create(ThemeDetailsActivity activity, File file) {
        return new DownloadedFileAction(activity, file);
    }

    @Override
    public void call() {
        activity.onDownloadComplete(file);
    }
}
