package com.valvovex.mojisms.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Set;

/**
 * A PrefStore kept in the SharedPreferences file named by getName(). Subclasses may narrow the
 * keys they accept by overriding validateKey; every access checks its key first.
 */
public abstract class BaseConfigStore extends PrefStore {
    protected final Context context;

    public BaseConfigStore(final Context context) {
        this.context = context;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(getName(), Context.MODE_PRIVATE);
    }

    /**
     * Keys must not be empty.
     */
    protected void validateKey(final String key) {
        Preconditions.checkArgument(!TextUtils.isEmpty(key));
    }

    @Override
    public void remove(final String key) {
        validateKey(key);
        prefs().edit().remove(key).apply();
    }

    @Override
    public String getString(final String key, final String defaultValue) {
        validateKey(key);
        return prefs().getString(key, defaultValue);
    }

    @Override
    public void putString(final String key, final String value) {
        validateKey(key);
        prefs().edit().putString(key, value).apply();
    }

    @Override
    public boolean getBoolean(final String key, final boolean defaultValue) {
        validateKey(key);
        return prefs().getBoolean(key, defaultValue);
    }

    @Override
    public void putBoolean(final String key, final boolean value) {
        validateKey(key);
        prefs().edit().putBoolean(key, value).apply();
    }

    @Override
    public Set<String> getStringSet(final String key, final Set<String> defaultValue) {
        validateKey(key);
        return prefs().getStringSet(key, defaultValue);
    }

    @Override
    public void putStringSet(final String key, final Set<String> value) {
        validateKey(key);
        prefs().edit().putStringSet(key, value).apply();
    }

    @Override
    public int getInt(final String key, final int defaultValue) {
        validateKey(key);
        return prefs().getInt(key, defaultValue);
    }

    @Override
    public void putInt(final String key, final int value) {
        validateKey(key);
        prefs().edit().putInt(key, value).apply();
    }

    @Override
    public long getLong(final String key, final long defaultValue) {
        validateKey(key);
        return prefs().getLong(key, defaultValue);
    }

    @Override
    public void putLong(final String key, final long value) {
        validateKey(key);
        prefs().edit().putLong(key, value).apply();
    }
}
