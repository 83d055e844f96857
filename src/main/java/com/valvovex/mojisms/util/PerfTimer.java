/*
 * Times a code segment between start and stop with elapsedRealtime and logs the elapsed
 * milliseconds under a tag.
 */
package com.valvovex.mojisms.util;

import android.os.SystemClock;
import android.util.Log;

/**
 * Helper class for measuring the duration of activities and code segments.
 */
public class PerfTimer {
    private final String label;
    private final String tag;
    private final long slowThresholdMs;
    private long startTime;

    public PerfTimer(String tag, String label) {
        // -1 means no slow threshold, so stop never warns.
        this(tag, label, -1);
    }

    public PerfTimer(String tag, String label, long slowThresholdMs) {
        this.tag = tag;
        this.label = label;
        this.slowThresholdMs = slowThresholdMs;
    }

    public void start() {
        startTime = SystemClock.elapsedRealtime();
        if (Logger2.isLoggable(tag, Log.VERBOSE)) {
            Logger2.verbose(tag, "Timer start for " + label);
        }
    }

    public void stop() {
        long delta = SystemClock.elapsedRealtime() - startTime;
        String msg = String.format("Used %dms for %s", delta, label);
        // Saved at DEBUG every time, whatever the loggable setting.
        Logger2.save(Log.DEBUG, tag, msg);
        // With a threshold of 100 and 150 ms elapsed, the message goes out as a warning; otherwise
        // it is verbose output when loggable.
        if (slowThresholdMs != -1 && delta > slowThresholdMs) {
            Logger2.warn(tag, msg);
        } else if (Logger2.isLoggable(tag, Log.VERBOSE)) {
            Logger2.verbose(tag, msg);
        }
    }
}
