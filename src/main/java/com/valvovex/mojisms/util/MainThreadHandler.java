package com.valvovex.mojisms.util;

import android.os.Handler;
import android.os.Looper;

/**
 * The one Handler of the main thread, for posting work to the UI thread.
 */
public final class MainThreadHandler {
    private static Handler handler;

    private MainThreadHandler() {
    }

    public static synchronized Handler getInstance() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }
}
