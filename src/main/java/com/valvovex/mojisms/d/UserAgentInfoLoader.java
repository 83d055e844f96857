package com.valvovex.mojisms.d;

import android.content.Context;

/**
 * The app's user agent loader handed to MmsManager.
 */
public class UserAgentInfoLoader implements android.support.v7.mms.UserAgentInfoLoader {
    private final Context context;

    public UserAgentInfoLoader(final Context context) {
        this.context = context;
    }
}
