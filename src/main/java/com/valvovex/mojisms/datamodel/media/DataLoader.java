package com.valvovex.mojisms.datamodel.media;

import com.valvovex.mojisms.datamodel.lease.Lease;

/**
 * Loads one piece of data from a resource, blocking. Held (as a lease) by whoever wants the
 * result.
 *
 * @param <T> the loaded data's type
 */
public abstract class DataLoader<T> extends Lease {
    /**
     * Loads on the calling thread.
     */
    public abstract T load() throws Exception;

    /**
     * Whether someone still holds this request.
     */
    public boolean isBound() {
        return isHeld();
    }
}
