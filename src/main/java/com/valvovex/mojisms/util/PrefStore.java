package com.valvovex.mojisms.util;

import com.valvovex.mojisms.AppComponents;

import java.util.Set;

/**
 * Abstract store for getting any shared prefs currently set for this build.
 * Implementers should inherit from {@link PrefStore}; the default store is
 * returned by {@link #getDefault()}.
 * <p/>
 * If the pref is not found the default value passed in will be returned.
 */
public abstract class PrefStore {

    /**
     * App-wide store held by AppComponents.
     */
    public static PrefStore getDefault() {
        return AppComponents.getInstance().getSharedPrefs();
    }

    /**
     * Store for one subscription id, also held by AppComponents.
     */
    public static PrefStore getInstanceAt(int subId) {
        return AppComponents.getInstance().getPrefs(subId);
    }

    /**
     * Identifies the backing store. BugleConfig returns "bugle".
     */
    public abstract String getName();

    /**
     * Deletes the key, so later reads return the caller's default.
     */
    public abstract void remove(String key);

    /**
     * Get the string value for pref key. If the pref is not found defaultValue
     * will be returned.
     */
    public abstract String getString(String key, String defaultValue);

    /**
     * Set the string value for pref key.
     */
    public abstract void putString(String key, String value);

    /**
     * Get the boolean value for pref key. If the pref is not found defaultValue
     * will be returned.
     */
    public abstract boolean getBoolean(String key, boolean defaultValue);

    /**
     * Set the boolean value for pref key.
     */
    public abstract void putBoolean(String key, boolean value);

    /**
     * Get the set of strings value for pref key. If the pref is not found defaultValue
     * will be returned.
     */
    public abstract Set<String> getStringSet(String key,
            Set<String> defaultValue);

    /**
     * Set the int value for pref key.
     */
    public abstract void putInt(String key, int value);

    /**
     * Get the int value for pref key. If the pref is not found defaultValue
     * will be returned.
     */
    public abstract int getInt(String key, int defaultValue);

    /**
     * Set the Long value for pref key.
     */
    public abstract void putLong(String key, long value);

    /**
     * Get the long value for pref key. If the pref is not found defaultValue
     * will be returned.
     */
    public abstract long getLong(String key, long defaultValue);

    /**
     * Set the set of strings value for pref key.
     */
    public abstract void putStringSet(String key, Set<String> value);

    /**
     * Implementations may ignore this. BugleConfig's override is empty.
     */
    public abstract void setPair(int subId, int coloIndex);

}
