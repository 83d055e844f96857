package com.valvovex.mojisms.backend.mojisms;

import android.os.Handler;

import java.util.concurrent.Executor;

/**
 * Retrofit callback executor that posts each callback to the given Handler. Callbacks never run
 * inline on the calling thread, and they run on the Handler's looper.
 */
final class MainThreadExecutor implements Executor {
    private final Handler handler;

    private MainThreadExecutor(Handler handler) {
        this.handler = handler;
    }

    public static Executor create(Handler handler) {
        return new MainThreadExecutor(handler);
    }

    @Override
    public void execute(Runnable command) {
        // post returns false once the looper has quit, and the command is then dropped without
        // running.
        handler.post(command);
    }
}
