/*
 * Installs itself as the default handler for uncaught exceptions and forwards to the handler it
 * replaced. Out-of-memory errors trigger a cleanup and are held back a few times in a row; other
 * exceptions go to the previous handler, posted to the main thread when thrown elsewhere, and each
 * one is reported to Firebase.
 */
package com.valvovex.mojisms.util;

import android.content.Context;
import android.os.Looper;

import com.google.firebase.crash.FirebaseCrash;

import com.valvovex.mojisms.AppComponents;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private Thread.UncaughtExceptionHandler previousHandler;

    private int crashCount = 0;

    /**
     * Must run before any uncaught exception arrives, since both forwarding paths use
     * previousHandler.
     */
    public void install(Context context) {
        previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        if (ex instanceof OutOfMemoryError && crashCount < 3) {
            AppComponents.getInstance().onLowMemoryCleanup();
            timber.log.Timber.d("catch oom error for %d times", crashCount);
        } else {
            final boolean onBackgroundThread = Looper.getMainLooper().getThread() != thread;
            if (onBackgroundThread) {
                timber.log.Timber.e(ex, "Uncaught exception in background thread %s", thread);
                MainThreadHandler.getInstance().post(UncaughtForwarder.create(this, thread, ex));
            } else {
                previousHandler.uncaughtException(thread, ex);
            }
            // Reset here and then incremented below, so after a forwarded exception the count is 1
            // and only two more OOMs (counts 1 and 2) are absorbed.
            crashCount = 0;
        }

        FirebaseCrash.report(ex);

        crashCount++;
    }

    void forwardToDefault(Thread thread, Throwable ex) {
        previousHandler.uncaughtException(thread, ex);
    }

    public void reportException(Throwable e) {
        FirebaseCrash.report(e);
    }
}
