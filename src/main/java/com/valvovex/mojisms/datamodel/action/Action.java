package com.valvovex.mojisms.datamodel.action;

import android.os.Handler;
import android.os.Looper;

/**
 * A running request whose result is reported to its requester on the main thread, together with
 * the data the requester passed in. After {@link #unregister()} nothing more is reported.
 */
public abstract class Action {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected final Object data;
    private volatile boolean registered = true;

    protected Action(final Object data) {
        this.data = data;
    }

    public void unregister() {
        registered = false;
    }

    protected boolean isRegistered() {
        return registered;
    }

    /**
     * Runs the report on the main thread unless the requester has unregistered by then.
     */
    protected void report(final Runnable report) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (registered) {
                    report.run();
                }
            }
        });
    }
}
