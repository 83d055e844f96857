/*
 * Takes each download progress event, casts it to FileDownloader.DownloadProgress and passes it to
 * the fragment's onDownloadProgress. The target and temporary files are fixed at creation. The
 * fragment's stickerPackage and selectedView are read at each event, so changing them during a
 * download changes what later events are applied to.
 */
package com.valvovex.mojisms.ui.emoji;

import com.valvovex.mojisms.util.FileDownloader;

import java.io.File;

final class StickerChoiceDownloadHandler implements rx.functions.Action1 {

    private final StickerChoiceFragment fragment;
    private final File file;
    private final File tempFile;

    private StickerChoiceDownloadHandler(StickerChoiceFragment fragment, File file, File tempFile) {
        this.fragment = fragment;
        this.file = file;
        this.tempFile = tempFile;
    }

    public static rx.functions.Action1 create(StickerChoiceFragment fragment, File file, File tempFile) {
        return new StickerChoiceDownloadHandler(fragment, file, tempFile);
    }

    @Override
    public void call(Object object) {
        FileDownloader.DownloadProgress progress = (FileDownloader.DownloadProgress) object;
        fragment.onDownloadProgress(file, tempFile, fragment.stickerPackage, fragment.selectedView, progress);
    }
}
