package com.valvovex.mojisms.util;

import android.util.Log;

/**
 * The app's log: writes to the Android log, and keeps the records passed to save in the LogSaver
 * that the flag store configures.
 */
public final class Logger2 {
    private static final Object LOCK = new Object();

    /**
     * Set once the flag store exists. Until then save keeps nothing, because LogSaver reads its
     * configuration from that store.
     */
    private static ConfigStore config;
    private static LogSaver logSaver;

    private Logger2() {
    }

    public static void setConfig(final ConfigStore configStore) {
        synchronized (LOCK) {
            config = configStore;
        }
    }

    public static boolean isLoggable(final String tag, final int level) {
        return Log.isLoggable(tag, level);
    }

    public static void verbose(final String tag, final String msg) {
        Log.v(tag, msg);
    }

    public static void debug(final String tag, final String msg) {
        Log.d(tag, msg);
    }

    public static void info(final String tag, final String msg) {
        Log.i(tag, msg);
    }

    public static void warn(final String tag, final String msg) {
        Log.w(tag, msg);
    }

    public static void error(final String tag, final String msg) {
        Log.e(tag, msg);
    }

    public static void error(final String tag, final String msg, final Throwable t) {
        Log.e(tag, msg, t);
    }

    /**
     * Keeps the record in the LogSaver only, whatever the loggable level. The saver is made on
     * first use and made again when the flags changed its configuration.
     */
    public static void save(final int level, final String tag, final String msg) {
        synchronized (LOCK) {
            if (config == null) {
                return;
            }
            if (logSaver == null || !logSaver.isConfigCurrent()) {
                logSaver = LogSaver.createLogger();
            }
            logSaver.log(level, tag, msg);
        }
    }
}
