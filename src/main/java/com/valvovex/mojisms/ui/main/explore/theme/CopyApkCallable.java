/*
 * Wraps ThemeDetailsActivity.copyApkToInternal in a Callable so that Observable.fromCallable can
 * copy a downloaded theme package into private storage on the IO scheduler.
 */
package com.valvovex.mojisms.ui.main.explore.theme;

import java.io.File;
import java.util.concurrent.Callable;

final class CopyApkCallable implements Callable {
    private final ThemeDetailsActivity activity;
    private final File file;
    private final File backupFile;

    private CopyApkCallable(ThemeDetailsActivity activity, File file, File backupFile) {
        this.activity = activity;
        this.file = file;
        this.backupFile = backupFile;
    }

    public static Callable create(ThemeDetailsActivity activity, File file, File backupFile) {
        return new CopyApkCallable(activity, file, backupFile);
    }

    @Override
    public String call() throws Exception {
        // Returns the absolute destination path, or null when the copy threw an IOException.
        return activity.copyApkToInternal(file, backupFile);
    }
}
