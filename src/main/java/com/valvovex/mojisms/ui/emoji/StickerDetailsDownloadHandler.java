/*
 * Casts each download progress event to FileDownloader.DownloadProgress and passes it to the
 * activity's onDownloadProgress. The destination and temporary files are fixed at creation, so one
 * handler serves exactly one download.
 */
package com.valvovex.mojisms.ui.emoji;

import com.valvovex.mojisms.util.FileDownloader;

import java.io.File;

final class StickerDetailsDownloadHandler implements rx.functions.Action1 {

    private final StickerDetailsActivity activity;
    private final File file;
    private final File tempFile;

    private StickerDetailsDownloadHandler(StickerDetailsActivity activity, File file, File tempFile) {
        this.activity = activity;
        this.file = file;
        this.tempFile = tempFile;
    }

    public static rx.functions.Action1 create(StickerDetailsActivity activity, File file, File tempFile) {
        return new StickerDetailsDownloadHandler(activity, file, tempFile);
    }

    @Override
    public void call(Object object) {
        FileDownloader.DownloadProgress progress = (FileDownloader.DownloadProgress) object;
        activity.onDownloadProgress(file, tempFile, progress);
    }
}
