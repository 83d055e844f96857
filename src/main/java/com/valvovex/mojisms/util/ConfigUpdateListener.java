/*
 * Bridges a Remote Config fetch task to FirebaseConfigStore: when the task completes,
 * activateIfFetched activates the fetched values only if the fetch succeeded.
 */
package com.valvovex.mojisms.util;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Listener for fetch task events that will activate the fetched config.
 */
final class ConfigUpdateListener implements OnCompleteListener<Void> {
    private final FirebaseConfigStore store;

    private ConfigUpdateListener(FirebaseConfigStore store) {
        this.store = store;
    }

    /**
     * Each call creates a new listener bound to the given store.
     */
    public static OnCompleteListener<Void> of(FirebaseConfigStore store) {
        return new ConfigUpdateListener(store);
    }

    @Override
    public void onComplete(Task<Void> task) {
        store.activateIfFetched(task);
    }
}
