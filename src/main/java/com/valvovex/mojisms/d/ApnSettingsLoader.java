package com.valvovex.mojisms.d;

import android.content.Context;

/**
 * The app's APN loader handed to MmsManager.
 */
public class ApnSettingsLoader implements android.support.v7.mms.ApnSettingsLoader {
    private final Context context;

    public ApnSettingsLoader(final Context context) {
        this.context = context;
    }
}
