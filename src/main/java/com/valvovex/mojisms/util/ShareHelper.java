package com.valvovex.mojisms.util;

import android.os.Trace;

/**
 * Marks named sections in the system trace, e.g. around startup steps. Sections nest; each
 * begin needs its end on the same thread.
 */
public final class ShareHelper {
    private ShareHelper() {
    }

    public static void beginSection(final String sectionName) {
        Trace.beginSection(sectionName);
    }

    public static void endSection() {
        Trace.endSection();
    }
}
