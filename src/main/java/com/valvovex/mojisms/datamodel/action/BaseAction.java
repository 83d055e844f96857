package com.valvovex.mojisms.datamodel.action;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import timber.log.Timber;

/**
 * Work of the data layer that runs off the main thread, one action after another. An action's
 * inputs live in {@link #actionParameters}, so that the action can be parceled with them.
 */
public abstract class BaseAction implements Parcelable {
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(
            new ThreadFactory() {
                @Override
                public Thread newThread(final Runnable runnable) {
                    final Thread thread = new Thread(runnable, "BaseAction");
                    thread.setDaemon(true);
                    return thread;
                }
            });

    protected final Bundle actionParameters;

    protected BaseAction() {
        actionParameters = new Bundle();
    }

    protected BaseAction(final Parcel in) {
        actionParameters = in.readBundle(getClass().getClassLoader());
    }

    /**
     * Queues the action; {@link #doWork()} runs on the action thread.
     */
    public void startAction() {
        WORKER.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    doWork();
                } catch (RuntimeException e) {
                    Timber.e(e, "%s failed", BaseAction.this.getClass().getSimpleName());
                }
            }
        });
    }

    /**
     * Runs simple work on the action thread, in order with the queued actions.
     */
    static void runOnActionThread(final Runnable work) {
        WORKER.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    work.run();
                } catch (RuntimeException e) {
                    Timber.e(e, "action failed");
                }
            }
        });
    }

    /**
     * The work of the action, on the action thread. The result is for subclasses' own use.
     */
    protected abstract Object doWork();

    protected void writeActionToParcel(final Parcel dest, final int flags) {
        dest.writeBundle(actionParameters);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
