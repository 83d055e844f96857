package com.valvovex.mojisms.d;

import android.content.Context;

/**
 * Keeps the application context for the MMS config helpers.
 */
public class MmsInitializer {
    private static Context sContext;

    public static void init(final Context context) {
        sContext = context.getApplicationContext();
    }
}
