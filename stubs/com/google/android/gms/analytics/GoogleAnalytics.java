// Stand-in for Google Analytics' com.google.android.gms.analytics.GoogleAnalytics (analytics service not rebuilt here): sends nothing.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

    private static GoogleAnalytics sInstance;

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new GoogleAnalytics();
        }
        return sInstance;
    }

    public void setDryRun(boolean dryRun) {
    }

    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}
