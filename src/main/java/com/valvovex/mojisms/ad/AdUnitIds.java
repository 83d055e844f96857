package com.valvovex.mojisms.ad;

/**
 * The ids of one ad placement at each provider; null when a provider has none for it.
 */
public class AdUnitIds {
    public final String adMobId;
    public final String adSailerId;
    public final String facebookId;

    public AdUnitIds(String adMobId, String adSailerId, String facebookId) {
        this.adMobId = adMobId;
        this.adSailerId = adSailerId;
        this.facebookId = facebookId;
    }
}
