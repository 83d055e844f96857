package com.valvovex.mojisms.util;

import android.app.ActivityManager;
import android.content.Context;

/**
 * Facts about the running process.
 */
public final class ProcessHelper {
    private ProcessHelper() {
    }

    /**
     * The name of this process, e.g. the package name for the main one; null when it is not
     * listed.
     */
    public static String getProcessName(final Context context) {
        final int pid = android.os.Process.myPid();
        final ActivityManager manager =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (final ActivityManager.RunningAppProcessInfo info
                : manager.getRunningAppProcesses()) {
            if (info.pid == pid) {
                return info.processName;
            }
        }
        return null;
    }
}
