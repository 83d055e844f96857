// Stand-in for Google Analytics' com.google.android.gms.analytics.Tracker (analytics service not rebuilt here): sends nothing.
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {

    Tracker() {
    }

    public void send(Map<String, String> params) {
    }

    public void set(String key, String value) {
    }

    public void enableAutoActivityTracking(boolean enabled) {
    }

    public void setClientId(String clientId) {
    }
}
