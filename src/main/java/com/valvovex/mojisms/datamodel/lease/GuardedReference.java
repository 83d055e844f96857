/*
 * Wraps another lease reference and forwards get, isSet, set and getName to it. The constructor
 * strips any chain of guards, so the wrapped reference is the innermost one. That reference must
 * be a DataLoader, or construction fails, and ensureBound relies on this check for its cast.
 */
package com.valvovex.mojisms.datamodel.lease;

import com.valvovex.mojisms.util.Preconditions;

public class GuardedReference<T extends Lease> extends com.valvovex.mojisms.datamodel.lease.Reference<T> {
    private final com.valvovex.mojisms.datamodel.lease.Reference<T> inner;

    GuardedReference(final com.valvovex.mojisms.datamodel.lease.Reference<T> self) {
        inner = unwrap(self);
    }

    @Override
    public T get() {
        return inner.get();
    }

    @Override
    public boolean isSet() {
        return inner.isSet();
    }

    @Override
    public void set(T newValue) {
        inner.set(newValue);
    }

    @Override
    public String getName() {
        return inner.getName();
    }

    /**
     * Fails unless the inner reference holds exactly this value, bound.
     */
    public void ensureBound(final T expected) {
        ((com.valvovex.mojisms.datamodel.lease.DataLoader<T>) inner).ensureBound(expected);
    }

    /**
     * Follows inner links through nested guards, so guard(guard(loader)) yields loader and
     * forwarding passes through one wrapper only. checkArgument rejects a chain that ends in any
     * other Reference.
     */
    private com.valvovex.mojisms.datamodel.lease.Reference<T> unwrap(final com.valvovex.mojisms.datamodel.lease.Reference<T> ref) {
        com.valvovex.mojisms.datamodel.lease.Reference<T> current = ref;
        while ((current instanceof com.valvovex.mojisms.datamodel.lease.GuardedReference)) {
            final com.valvovex.mojisms.datamodel.lease.GuardedReference<T> r = (com.valvovex.mojisms.datamodel.lease.GuardedReference<T>)current;
            current = r.inner;
        }
        Preconditions.checkArgument(current instanceof com.valvovex.mojisms.datamodel.lease.DataLoader);
        return current;
    }
}
