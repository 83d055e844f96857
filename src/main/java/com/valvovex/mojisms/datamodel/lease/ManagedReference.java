/*
 * Extends DataLoader so it remembers the one value it has acquired, letting acquire and release
 * pair up without the caller keeping the lease.
 */
package com.valvovex.mojisms.datamodel.lease;

import com.valvovex.mojisms.util.Preconditions;

/**
 * Reference that remembers the value it has currently acquired.
 *
 * @param <T> The lease type
 */
public class ManagedReference<T extends Lease> extends DataLoader<T> {

    private T mCurrent;

    ManagedReference(final Object parent) {
        super(parent);
    }

    @Override
    public void release(final T valueToReleaseWith) {
        super.release(valueToReleaseWith);
        mCurrent = null;
    }

    /**
     * Requires that nothing is acquired yet and that the reference is set. It records the value
     * before load runs.
     */
    public void acquire() {
        Preconditions.checkNull(mCurrent);
        Preconditions.checkArgument(isSet());
        mCurrent = get();
        load();
    }

    /**
     * Does nothing when no value is acquired, so repeated calls are harmless. Otherwise the
     * reference must still be set.
     */
    public void release() {
        if (mCurrent != null) {
            Preconditions.checkState(isSet());
            release(mCurrent);
            mCurrent = null;
        }
    }
}
