package com.valvovex.mojisms.util;

import android.content.Context;

/**
 * The preferences of one subscription, in a file of its own.
 */
public class SubIdPrefStore extends BaseConfigStore {
    private final int subId;

    public SubIdPrefStore(final Context context, final int subId) {
        super(context);
        this.subId = subId;
    }

    @Override
    public String getName() {
        return "bugle_sub_" + subId;
    }

    /**
     * No key of this store has changed its form between versions, so nothing is upgraded.
     */
    @Override
    public void setPair(final int oldVersion, final int newVersion) {
    }
}
