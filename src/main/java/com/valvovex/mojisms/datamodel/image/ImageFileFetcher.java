/*
 * Opens an image as a file stream by downloading its URI through Glide. openStream blocks, so it
 * must run off the main thread; it tries up to three times to get the file and returns null if
 * every attempt fails. The first file obtained is kept and reused by later opens, and disk caching
 * is refused when the descriptor asks to skip it.
 */
package com.valvovex.mojisms.datamodel.image;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

import com.valvovex.mojisms.AppComponents;
import com.valvovex.mojisms.util.Preconditions;

public class ImageFileFetcher<D extends ImageDescriptor> extends StreamImageFetcher<D> {
    private File cachedFile;

    public ImageFileFetcher(D imageDescriptor) {
        super(null, imageDescriptor);
        sourceType = 0;
    }

    @Override
    protected InputStream openStream() throws FileNotFoundException {
        Preconditions.checkNotMainThread();

        // up to three attempts to obtain the downloaded file
        for(int i = 0; i < 3; ++i) {
            // Each call retries the download while no file is cached, because a failed attempt
            // resets cachedFile to null.
            File file = this.getCachedFile();
            if(file != null) {
                return new FileInputStream(file);
            }
        }

        return null;
    }

    private File getCachedFile() {
        // Reusing the cached file avoids a second download once one has succeeded.
        if(this.cachedFile != null) {
            return this.cachedFile;
        } else {
            try {
                // toBlocking().first() waits on the calling thread until Glide's download future
                // finishes or throws.
                this.cachedFile = downloadFile(this.descriptor.uri.toString()).toBlocking().first();
            } catch (Exception e) {
                // Download errors are logged and swallowed, so the caller sees null and openStream
                // can try again.
                timber.log.Timber.e(e, "download image failed, url=%s", new Object[]{this.descriptor.uri});
                this.cachedFile = null;
            }

            return this.cachedFile;
        }
    }

    @Override
    protected boolean isDiskCacheable() throws FileNotFoundException {
        // Descriptor's skipDiskCache overrides whatever the parent would allow.
        return !this.descriptor.skipDiskCache && super.isDiskCacheable();
    }

    public static rx.Observable<File> downloadFile(String url) {
        // Observable.from wraps Glide's download future, so nothing waits until a subscriber
        // blocks on it.
        return rx.Observable.from(com.bumptech.glide.Glide.with(AppComponents.getInstance().getContext()).load(url).downloadOnly(-2147483648, -2147483648));
    }

}
