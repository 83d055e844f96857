/*
 * Keeps a process-wide map from a URI string to the wall-clock time at which it was last marked. A
 * URI that was never marked, or has been unmarked, reads as 0, and null or empty URIs are ignored
 * when marking.
 */
package com.valvovex.mojisms.util;

import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class UriTimestamps {

    private static Map<String, Long> timestamps = new HashMap<String, Long>();

    public static void mark(Uri uri) {
        if (uri != null) {
            mark(uri.toString());
        }
    }
    
    public static void mark(String uri) {
        if (!TextUtils.isEmpty(uri)) {
            // Marking again replaces the earlier time with the current one.
            timestamps.put(uri, System.currentTimeMillis());
        }
    }

    public static void unmark(Uri uri) {
        if (uri != null) {
            timestamps.remove(uri.toString());
        }
    }

    /**
     * Returns 0 for a URI that was never marked, has been removed, or is null.
     */
    public static long getTimestamp(String uri) {
        final Long timestamp = timestamps.get(uri);
        return (timestamp == null) ? 0 : timestamp.longValue();
    }
    
    public static long getTimestamp(Uri uri) {
        return (uri == null) ? 0 : getTimestamp(uri.toString());
    }

    public static boolean isUnmarked(Uri uri) {
        return 0 == UriTimestamps.getTimestamp(uri);
    }
}
