/*
 * Configuration store named "bugle" that relies on BaseConfigStore, with key validation that runs
 * the base class check first.
 */
package com.valvovex.mojisms.util;

import android.content.Context;

public class BugleConfig extends BaseConfigStore {

    public BugleConfig(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return "bugle";
    }

    @Override
    protected void validateKey(String key) {
        super.validateKey(key);
        Preconditions.checkNotNull(key.startsWith("buglesub_"));
    }

    @Override
    public void setPair(int first, int second) {
    }
}
