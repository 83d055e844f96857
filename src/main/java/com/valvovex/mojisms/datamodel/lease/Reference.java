package com.valvovex.mojisms.datamodel.lease;

/**
 * Base for references to a lease.
 * @param <T> The type of lease that is referenced
 */
public abstract class Reference<T extends Lease> {

    public abstract void set(final T newValue);

    public abstract T get();

    public abstract boolean isSet();

    public abstract String getName();


    /**
     * managedOf and fromValue only pass parent on to the new reference.
     */
    public static <T extends Lease> ManagedReference<T> managedOf(final Object parent) {
        return new ManagedReference<T>(parent);
    }


    public static <T extends Lease> DataLoader<T> fromValue(final Object parent) {
        return new DataLoader<T>(parent);
    }

    /**
     * Nested guards are unwrapped, so the result always delegates to the innermost reference,
     * which must be a DataLoader.
     */
    public static <T extends Lease> GuardedReference<T> guard(final Reference<T> self) {
        return new GuardedReference<T>(self);
    }
}
