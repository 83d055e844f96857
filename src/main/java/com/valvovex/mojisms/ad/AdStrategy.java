/*
 * Ad settings serialized to and from JSON by AdLoader. Durations are in milliseconds, and @Keep
 * stops code shrinking from renaming the fields the JSON relies on. Per-placement strategies are
 * looked up by name, and getStrategy returns null for unknown names.
 */
package com.valvovex.mojisms.ad;

import android.support.annotation.Keep;

import java.util.HashMap;
import java.util.Map;

@Keep
public class AdStrategy {
    /**
     * 72 hours: 72*60*60*1000 = 259200000 ms.
     */
    public static final long DEFAULT_NEW_USER_AD_FREE_TIME = 72 * 60 * 60 * 1000;

    public boolean disableAd = false;
    public boolean enablePreload = true;
    public long adSailerCacheTime = 1000 * 60 * 15;
    public long moPubCacheTime = 1000 * 60 * 15;
    public long maxAge = 1000 * 60 * 30;
    public long refreshInterval = 1000 * 60 * 2;

    public Map<String, AdUnitStrategy> unitStrategies = new HashMap<>();

    public AdUnitStrategy getStrategy(String unitName) {
        if (unitStrategies.containsKey(unitName)) {
            return unitStrategies.get(unitName);
        }
        return null;
    }

    public void addStrategy(String unitName, AdUnitStrategy strategy) {
        unitStrategies.put(unitName, strategy);
    }
}
