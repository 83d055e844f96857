package com.valvovex.mojisms.datamodel.lease;

/**
 * Holds one lease for its owner. Binding a value acquires the lease under this holder's name, so
 * the value can tell whether results are still wanted ({@link Lease#matches}); unbinding releases
 * it.
 *
 * @param <T> The lease type
 */
public class DataLoader<T extends Lease> extends Reference<T> {
    private final String name;
    private T value;

    DataLoader(final Object parent) {
        name = parent.getClass().getSimpleName() + '@' + Integer.toHexString(System.identityHashCode(this));
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * Holds and acquires the value, after releasing any other value held before. Setting the value
     * already held changes nothing.
     */
    @Override
    public void set(final T newValue) {
        if (newValue == value && isBound()) {
            return;
        }
        unbind();
        if (newValue != null) {
            bind(newValue);
        }
    }

    @Override
    public T get() {
        return value;
    }

    @Override
    public boolean isSet() {
        return value != null;
    }

    /**
     * Holds and acquires a value; nothing may be bound yet.
     */
    public void bind(final T newValue) {
        if (isBound()) {
            throw new IllegalStateException("already bound: " + name);
        }
        value = newValue;
        value.acquire(name);
    }

    /**
     * Releases and drops the held value; does nothing when none is bound.
     */
    public void unbind() {
        if (isBound()) {
            value.release(name);
        }
        value = null;
    }

    public void clear() {
        unbind();
    }

    public void release() {
        unbind();
    }

    public void load(final T newValue) {
        set(newValue);
    }

    public void setLoader(final T newValue) {
        set(newValue);
    }

    public void setSource(final T newValue) {
        set(newValue);
    }

    public void track(final T newValue) {
        set(newValue);
    }

    public void attach(final T newValue) {
        set(newValue);
    }

    public void replace(final T newValue) {
        set(newValue);
    }

    /**
     * Acquires the held value again if its lease was dropped.
     */
    protected void load() {
        if (value != null && !isBound()) {
            value.acquire(name);
        }
    }

    /**
     * Ends a managed reference's hold on the value: the value this holder still holds keeps its
     * lease, so a view detached and attached again while it loads still gets the result; a value
     * no longer held is released.
     */
    public void release(final T valueToReleaseWith) {
        if (valueToReleaseWith != value && valueToReleaseWith.matches(name)) {
            valueToReleaseWith.release(name);
        }
    }

    public boolean isBound() {
        return value != null && value.matches(name);
    }

    public boolean isHeld() {
        return isBound();
    }

    public T getData() {
        return value;
    }

    public T getLoader() {
        return value;
    }

    public void ensureBound() {
        if (!isBound()) {
            throw new IllegalStateException("not bound: " + name);
        }
    }

    public void ensureBound(final T expected) {
        if (!isBound() || value != expected) {
            throw new IllegalStateException("not bound to the expected value: " + name);
        }
    }
}
