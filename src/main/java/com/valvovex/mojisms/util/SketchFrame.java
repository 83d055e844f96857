package com.valvovex.mojisms.util;

/**
 * A ring of at most capacity items, oldest first. Adding to a full ring drops the oldest item.
 * Not thread-safe.
 */
public class SketchFrame<T> {
    private final Object[] items;
    private int first;
    private int count;

    public SketchFrame(final int capacity) {
        items = new Object[capacity];
    }

    public int size() {
        return count;
    }

    /**
     * The item at the index, 0 being the oldest.
     */
    @SuppressWarnings("unchecked")
    public T get(final int index) {
        return (T) items[(first + index) % items.length];
    }

    public void add(final T item) {
        if (count == items.length) {
            first = (first + 1) % items.length;
            count--;
        }
        items[(first + count) % items.length] = item;
        count++;
    }

    /**
     * When the ring is full, removes the oldest item and returns it for reuse; otherwise null.
     */
    @SuppressWarnings("unchecked")
    public T takeReusable() {
        if (count < items.length) {
            return null;
        }
        final T oldest = (T) items[first];
        items[first] = null;
        first = (first + 1) % items.length;
        count--;
        return oldest;
    }
}
