package com.valvovex.mojisms.util;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

/**
 * Background work with its result delivered on the main thread, run on the shared thread pool.
 * A task made with a timeout is cancelled when it has not finished in time; onCancelled then
 * runs instead of onPostExecute.
 */
public abstract class TaskRunner<Params, Progress, Result> {
    private final long timeoutMillis;
    private final boolean interruptOnTimeout;
    private final AsyncTask<Params, Progress, Result> task;

    public TaskRunner() {
        this(0, false);
    }

    /**
     * @param timeoutMillis time after which the task is cancelled; 0 for none
     * @param interruptOnTimeout whether the cancel also interrupts the worker thread
     */
    public TaskRunner(final long timeoutMillis, final boolean interruptOnTimeout) {
        this.timeoutMillis = timeoutMillis;
        this.interruptOnTimeout = interruptOnTimeout;
        task = new AsyncTask<Params, Progress, Result>() {
            @Override
            protected Result doInBackground(final Params... params) {
                return runInBackground(params);
            }

            @Override
            protected void onPostExecute(final Result result) {
                TaskRunner.this.onPostExecute(result);
            }

            @Override
            protected void onCancelled() {
                TaskRunner.this.onCancelled();
            }
        };
    }

    /**
     * Runs the runnable on the shared thread pool.
     */
    public static void execute(final Runnable runnable) {
        AsyncTask.THREAD_POOL_EXECUTOR.execute(runnable);
    }

    protected abstract Result runInBackground(Params... params);

    protected void onPostExecute(final Result result) {
    }

    protected void onCancelled() {
    }

    /**
     * Starts the task on the shared thread pool. Call on the main thread.
     */
    @SafeVarargs
    public final void executeOnThreadPool(final Params... params) {
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
        if (timeoutMillis > 0) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (task.getStatus() != AsyncTask.Status.FINISHED) {
                        task.cancel(interruptOnTimeout);
                    }
                }
            }, timeoutMillis);
        }
    }
}
