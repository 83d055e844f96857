/*
 * Limits a Lease to one acquire over its lifetime. mAcquired is never reset, so acquiring again
 * after a release still throws IllegalStateException.
 */
package com.valvovex.mojisms.datamodel.lease;

public abstract class OneShotLease extends com.valvovex.mojisms.datamodel.lease.Lease {
    private boolean mAcquired;

    public OneShotLease() {
        mAcquired = false;
    }

    @Override
    public void acquire(final String newValue) {
        if (mAcquired) {
            throw new IllegalStateException();
        }
        super.acquire(newValue);
        mAcquired = true;
    }

    @Override
    public boolean isHeld() {
        return super.isHeld();
    }
}
