// Stand-in for HelloDaemon's com.xdandroid.hellodaemon.DaemonEnv (JCenter only, not served): keeps the settings; no watchdog runs here.
package com.xdandroid.hellodaemon;

import android.content.Context;

public final class DaemonEnv {
    static Context sApp;
    static Class<? extends AbsWorkService> sServiceClass;
    static int sWakeUpInterval = 6 * 60 * 1000;

    public static void initialize(Context app, Class<? extends AbsWorkService> serviceClass,
            Integer wakeUpInterval) {
        sApp = app;
        sServiceClass = serviceClass;
        if (wakeUpInterval != null) {
            sWakeUpInterval = wakeUpInterval;
        }
    }
}
