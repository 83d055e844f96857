package com.valvovex.mojisms.ui.emoji;

import com.valvovex.mojisms.util.FileDownloader;

/**
 * Progress callback for downloads started by resolveEmojiUri. It performs no action, even when a
 * download completes.
 */
final class DownloadProgressAction implements rx.functions.Action1 {

    private static final DownloadProgressAction instance = new DownloadProgressAction();

    private DownloadProgressAction() {
    }

    public static rx.functions.Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object o) {
        FileDownloader.DownloadProgress progress = (FileDownloader.DownloadProgress) o;
        // The totalBytes check prevents a division by zero when the size is unknown.
        if (progress.totalBytes != 0L && 100L * progress.downloadedBytes / progress.totalBytes == 100.0F) {
            // nothing is done when the download completes
        }
    }
}
