/*
 * A Runnable that carries a repository and a context, so hotline seeding can be queued on
 * TaskRunner from the main thread and run later on a worker thread.
 */
package com.valvovex.mojisms.datamodel;

import android.content.Context;

final class SeedHotlinesTask implements Runnable {

    private final DataRepository manager;
    private final Context context;

    private SeedHotlinesTask(DataRepository manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    public static Runnable create(DataRepository manager, Context context) {
        return new SeedHotlinesTask(manager, context);
    }

    @Override
    public void run() {
        manager.seedHotlinesSafely(context);
    }
}
