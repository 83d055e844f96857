package com.valvovex.mojisms.util;

import android.os.Looper;

/**
 * Runtime checks of arguments, state and threads. A failed check throws at once.
 */
public final class Preconditions {
    private Preconditions() {
    }

    /**
     * Throws IllegalArgumentException when an argument is not what the method accepts.
     */
    public static void checkArgument(final boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException("Argument check failed");
        }
    }

    /**
     * Throws IllegalStateException when the object or the app is not in the expected state.
     */
    public static void checkState(final boolean condition) {
        if (!condition) {
            throw new IllegalStateException("State check failed");
        }
    }

    /**
     * Throws NullPointerException when the value is null.
     */
    public static void checkNotNull(final Object value) {
        if (value == null) {
            throw new NullPointerException("Value must not be null");
        }
    }

    /**
     * Throws IllegalStateException when the value is already set.
     */
    public static void checkNull(final Object value) {
        if (value != null) {
            throw new IllegalStateException("Value must be null: " + value);
        }
    }

    /**
     * Throws IllegalStateException when called on the main thread, for work that may block.
     */
    public static void checkNotMainThread() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Must not run on the main thread");
        }
    }

    /**
     * Always throws; for code paths that must never be reached.
     */
    public static void fail(final String message) {
        throw new IllegalStateException(message);
    }
}
