/*
 * Reads feature flags from Firebase Remote Config, with defaults loaded from an XML resource at
 * construction. Every getter validates the key and also starts a new fetch, whose listener
 * activates the result on success. A read therefore returns the last activated values, not the
 * ones from the fetch it just started. runWhenReady fetches once and runs its callback after the
 * activation attempt, whatever the outcome.
 */
package com.valvovex.mojisms.util;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.valvovex.mojisms.R;

/**
 * FirebaseConfig backed implementation for ConfigStore.
 */
public class FirebaseConfigStore extends ConfigStore {
    final FirebaseRemoteConfig firebaseConfig;

    public FirebaseConfigStore(Context context) {
        firebaseConfig = FirebaseRemoteConfig.getInstance();
        firebaseConfig.setDefaults(R.xml.g);
    }

    @Override
    public void runWhenReady(Runnable runnable) {
        // Ready once the fetch has completed: activated when it succeeded, the defaults otherwise.
        firebaseConfig.fetch().addOnCompleteListener(task -> {
            activateIfFetched(task);
            runnable.run();
        });
    }

    private void validateKey(String key) {
        // Keys must carry the "bugle_" prefix.
        Preconditions.checkArgument(key.startsWith("bugle_"));

        // Request a config fetch each time a value is read.
        firebaseConfig.fetch().addOnCompleteListener(ConfigUpdateListener.of(this));
    }

    /**
     * Package-private so ConfigUpdateListener can call it; after a failed fetch the values already
     * active stay in place.
     */
    void activateIfFetched(Task<Void> task) {
        if (task.isSuccessful()) {
            firebaseConfig.activateFetched();
        }
    }

    /** {@inheritDoc} */
    @Override
    public long getLong(String key, long defaultValue) {
        validateKey(key);
        long value = firebaseConfig.getLong(key);
        // A value of 0 is treated as unset, so a configured 0 also returns defaultValue.
        return value != 0 ? value : defaultValue;
    }

    /** {@inheritDoc} */
    @Override
    public int getInt(String key, int defaultValue) {
        // Narrowing cast: a long outside the int range wraps, e.g. 4294967297 becomes 1.
        return (int) getLong(key, (long) defaultValue);
    }

    /** {@inheritDoc} */
    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        validateKey(key);
        return firebaseConfig.getBoolean(key);
    }

    /** {@inheritDoc} */
    @Override
    public String getString(String key, String defaultValue) {
        validateKey(key);
        String value = firebaseConfig.getString(key);
        // An empty result counts as unset and returns defaultValue.
        return !"".equals(value) ? value : defaultValue;
    }
}
