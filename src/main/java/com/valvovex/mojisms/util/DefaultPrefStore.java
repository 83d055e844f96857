package com.valvovex.mojisms.util;

import android.content.Context;

/**
 * The app's default SharedPreferences, where preference screens keep their default values.
 */
public class DefaultPrefStore extends BaseConfigStore {

    public DefaultPrefStore(final Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return context.getPackageName() + "_preferences";
    }

    /**
     * No key of this store has changed its form between versions, so nothing is upgraded.
     */
    @Override
    public void setPair(final int oldVersion, final int newVersion) {
    }
}
