package com.valvovex.mojisms.datamodel.image;

import com.valvovex.mojisms.datamodel.lease.Lease;

/**
 * A request for media that a view or screen holds (binds) while it wants the result.
 *
 * @param <T> the loaded media's type
 */
public class MediaRequest<T> extends Lease {
    private final DataLoader<T> loader;

    public MediaRequest(final DataLoader<T> loader) {
        this.loader = loader;
    }

    /**
     * Loads the media on the calling thread.
     */
    public T loadMediaBlocking() {
        return loader.getData();
    }

    @Override
    protected void onRelease() {
    }
}
