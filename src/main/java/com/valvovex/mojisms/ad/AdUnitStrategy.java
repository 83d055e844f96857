/*
 * Provider names in fallback order, the placement's ids, and the count sent to providers as
 * preload_count.
 */
package com.valvovex.mojisms.ad;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class AdUnitStrategy {
    public List<String> providers;
    public AdUnitIds ids;
    public int preloadCount = 1;

    public AdUnitStrategy(List<String> providers, AdUnitIds ids, int preloadCount) {
        this.providers = providers;
        this.ids = ids;
        this.preloadCount = preloadCount;
    }
}
