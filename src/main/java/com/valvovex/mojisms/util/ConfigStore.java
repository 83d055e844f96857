package com.valvovex.mojisms.util;

import com.valvovex.mojisms.AppComponents;

/**
 * Abstract store for getting any flags currently set for this build.
 * <p/>
 * If the flag is not found the default value passed in will be returned.
 */
public abstract class ConfigStore {

    /**
     * Returns the app-wide flags instance held by AppComponents.
     */
    public static ConfigStore getInstance() {
        return AppComponents.getInstance().getFlags();
    }

    /**
     * Intended for work that needs loaded flags. Whether the runnable ever runs depends on the
     * implementation.
     */
    public abstract void runWhenReady(Runnable runnable);

    /**
     * Get the long value for flag key. If the flag is not found defaultValue
     * will be returned.
     */
    public abstract long getLong(String key, long defaultValue);

    /**
     * Get the int value for flag key. If the flag is not found defaultValue
     * will be returned.
     */
    public abstract int getInt(String key, int defaultValue);

    /**
     * Get the boolean value for flag key.
     */
    public abstract boolean getBoolean(String key, boolean defaultValue);

    /**
     * Get the string value for flag key. If the flag is not found defaultValue
     * will be returned.
     */
    public abstract String getString(String key, String defaultValue);

}
