package com.valvovex.mojisms.ui.main.explore.theme;

import java.io.File;

final class DownloadedFileAction implements g.c.a_2 {
    private final ThemeDetailsActivity activity;
    private final File file;

    private DownloadedFileAction(ThemeDetailsActivity activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    public static g.c.a_2 create(ThemeDetailsActivity activity, File file) {
        return new DownloadedFileAction(activity, file);
    }

    @Override
    public void call() {
        activity.onDownloadComplete(file);
    }
}
