package com.valvovex.mojisms.util;

/**
 * Little runnable that forwards to the crash handler to deliver exceptions on background threads to
 * the UncaughtExceptionHandler.
 */
final class UncaughtForwarder implements Runnable {
    /**
     * Keeps the original thread, so the previous handler sees the crashing thread rather than the
     * thread that runs this.
     */
    public static Runnable create(final CrashHandler handler, Thread thread, Throwable ex) {
        return new UncaughtForwarder(handler, thread, ex);
    }

    private final CrashHandler handler;
    private final Thread thread;
    private final Throwable throwable;

    private UncaughtForwarder(CrashHandler handler, Thread thread, Throwable ex) {
        this.handler = handler;
        this.thread = thread;
        this.throwable = ex;
    }

    @Override
    public void run() {
        // Runs on whichever thread this runnable is posted to.
        handler.forwardToDefault(thread, throwable);
    }
}
