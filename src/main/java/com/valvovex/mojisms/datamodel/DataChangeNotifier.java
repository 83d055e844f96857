package com.valvovex.mojisms.datamodel;

import com.valvovex.mojisms.AppComponents;

import java.util.HashSet;

/**
 * Holds registered listeners and notifies them of data changes.
 */
public class DataChangeNotifier {
    public interface Listener {
        void onChanged();
    }

    /**
     * A set, so adding the same listener twice keeps one entry and it is notified once.
     */
    private final HashSet<Listener> listeners = new HashSet<>();
    private final Object lock = new Object();

    public static DataChangeNotifier getInstance() {
        return AppComponents.getInstance().getMessageStore();
    }

    /**
     * Add a data change listener.
     *
     * @param listener The {@link Listener} to add.
     */
    public void addListener(Listener listener) {
        synchronized (lock) {
            listeners.add(listener);
        }
    }

    /**
     * Notify all registered listeners of data changes.
     */
    public void notifyListeners() {
        HashSet<Listener> copy;
        synchronized (lock) {
            // Listeners run against a copy taken under the lock, so onChanged can add listeners
            // without a concurrent modification error, and callbacks run without holding the lock.
            copy = (HashSet<Listener>) listeners.clone();
        }
        for (Listener listener : copy) {
            listener.onChanged();
        }
    }
}
