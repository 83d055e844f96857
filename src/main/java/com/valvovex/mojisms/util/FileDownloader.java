package com.valvovex.mojisms.util;

import com.valvovex.mojisms.network.OkHttpClientProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import rx.Observable;
import rx.Subscriber;

/**
 * Downloads a URL into a file and reports the progress.
 */
public final class FileDownloader {
    private static final FileDownloader INSTANCE = new FileDownloader();

    /**
     * Bytes written so far, and the full size from the response (-1 when the server sent none).
     */
    public static class DownloadProgress {
        public long downloadedBytes;
        public long totalBytes;

        DownloadProgress(final long downloadedBytes, final long totalBytes) {
            this.downloadedBytes = downloadedBytes;
            this.totalBytes = totalBytes;
        }
    }

    private FileDownloader() {
    }

    public static FileDownloader getInstance() {
        return INSTANCE;
    }

    /**
     * On subscribe, fetches the URL and writes the body to the file, emitting a progress after
     * each written block and completing when the file is whole. A failed request or write is
     * reported through onError; the file may then hold part of the body. The file's folder is made
     * when missing.
     */
    public Observable<DownloadProgress> download(final String url, final File file) {
        return Observable.create(new Observable.OnSubscribe<DownloadProgress>() {
            @Override
            public void call(final Subscriber<? super DownloadProgress> subscriber) {
                final Request request = new Request.Builder().url(url).build();
                try (Response response =
                             OkHttpClientProvider.getClient().newCall(request).execute()) {
                    if (!response.isSuccessful()) {
                        throw new IOException("Download failed with HTTP " + response.code()
                                + ": " + url);
                    }
                    final ResponseBody body = response.body();
                    final long total = body.contentLength();
                    long written = 0;
                    // The folder is made when missing, e.g. the app's folder in shared storage.
                    FileUtils.ensureDirectory(file.getParentFile());
                    try (InputStream in = body.byteStream();
                         OutputStream out = new FileOutputStream(file)) {
                        final byte[] buffer = new byte[8192];
                        int count;
                        while ((count = in.read(buffer)) != -1) {
                            out.write(buffer, 0, count);
                            written += count;
                            subscriber.onNext(new DownloadProgress(written, total));
                        }
                    }
                    subscriber.onCompleted();
                } catch (final IOException e) {
                    subscriber.onError(e);
                }
            }
        });
    }
}
