package com.valvovex.mojisms.datamodel.image;

import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * Fetches an image's bytes as a stream.
 *
 * @param <D> the descriptor of the image
 */
public abstract class StreamImageFetcher<D extends ImageDescriptor> {
    /**
     * Where the bytes come from: 0 a file, 1 a content uri.
     */
    protected int sourceType;
    protected final D descriptor;
    private final String key;

    /**
     * @param key identifies the image in caches; null to use the descriptor's uri
     */
    protected StreamImageFetcher(final String key, final D descriptor) {
        this.key = key != null ? key : String.valueOf(descriptor.uri);
        this.descriptor = descriptor;
    }

    public String getKey() {
        return key;
    }

    /**
     * The image's bytes; null when they cannot be had.
     */
    protected abstract InputStream openStream() throws FileNotFoundException;

    /**
     * Whether the decoded image may be kept in the disk cache.
     */
    protected boolean isDiskCacheable() throws FileNotFoundException {
        return !descriptor.skipDiskCache;
    }
}
