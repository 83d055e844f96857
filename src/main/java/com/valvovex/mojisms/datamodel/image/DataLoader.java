package com.valvovex.mojisms.datamodel.image;

/**
 * Loads one piece of media, blocking; callers run it off the main thread.
 *
 * @param <T> the loaded media's type
 */
public abstract class DataLoader<T> {
    /**
     * The loaded media, or null when it cannot be had.
     */
    public abstract T getData();
}
