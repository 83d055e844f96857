// Stand-in for HelloDaemon's com.xdandroid.hellodaemon.AbsWorkService (JCenter only, not served).
package com.xdandroid.hellodaemon;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** A service that starts its work unless told to stop, and keeps going (START_STICKY). */
public abstract class AbsWorkService extends Service {

    /** True stops the work, false starts it, null leaves it as it is. */
    public abstract Boolean shouldStopService(Intent intent, int flags, int startId);

    public abstract void startWork(Intent intent, int flags, int startId);

    public abstract void stopWork(Intent intent, int flags, int startId);

    /** Null counts as not running. */
    public abstract Boolean isWorkRunning(Intent intent, int flags, int startId);

    public abstract IBinder onBind(Intent intent, Void alwaysNull);

    public abstract void onServiceKilled(Intent rootIntent);

    protected int onStart(Intent intent, int flags, int startId) {
        Boolean shouldStop = shouldStopService(intent, flags, startId);
        if (shouldStop != null) {
            if (shouldStop) {
                stopWork(intent, flags, startId);
            } else {
                Boolean running = isWorkRunning(intent, flags, startId);
                if (running == null || !running) {
                    startWork(intent, flags, startId);
                }
            }
        }
        return START_STICKY;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return onStart(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        onStart(intent, 0, 0);
        return onBind(intent, null);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        onServiceKilled(rootIntent);
    }

    @Override
    public void onDestroy() {
        onServiceKilled(null);
    }
}
