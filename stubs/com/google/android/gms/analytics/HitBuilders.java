// Stand-in for Google Analytics' com.google.android.gms.analytics.HitBuilders (analytics service not rebuilt here): builds the hit parameters.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    public static class EventBuilder {
        private final Map<String, String> map = new HashMap<>();

        public EventBuilder() {
            map.put("type", "event");
        }

        public EventBuilder setCategory(String category) {
            map.put("category", category);
            return this;
        }

        public EventBuilder setAction(String action) {
            map.put("action", action);
            return this;
        }

        public EventBuilder setLabel(String label) {
            map.put("label", label);
            return this;
        }

        public EventBuilder setValue(long value) {
            map.put("value", Long.toString(value));
            return this;
        }

        public EventBuilder setCustomDimension(int index, String dimension) {
            map.put("dimension" + index, dimension);
            return this;
        }

        public EventBuilder setCustomMetric(int index, float metric) {
            map.put("metric" + index, Float.toString(metric));
            return this;
        }

        public Map<String, String> build() {
            return new HashMap<>(map);
        }
    }

    public static class ScreenViewBuilder {
        public Map<String, String> build() {
            Map<String, String> map = new HashMap<>();
            map.put("type", "screen");
            return map;
        }
    }
}
