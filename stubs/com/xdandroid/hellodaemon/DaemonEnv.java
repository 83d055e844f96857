// Stand-in for HelloDaemon's com.xdandroid.hellodaemon.DaemonEnv (JCenter only, not served): no watchdog runs here, so nothing is kept.
package com.xdandroid.hellodaemon;

import android.content.Context;

public final class DaemonEnv {

    public static void initialize(Context app, Class<? extends AbsWorkService> serviceClass,
            Integer wakeUpInterval) {
    }
}
