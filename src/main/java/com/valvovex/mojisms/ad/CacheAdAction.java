/*
 * Success callback that stores each emitted ad as AdLoader's cached lock screen ad; the cast
 * assumes a StaticNativeAd.
 */
package com.valvovex.mojisms.ad;

import com.mopub.nativeads.StaticNativeAd;

final class CacheAdAction implements rx.functions.Action1 {
    private final AdLoader adManager;

    private CacheAdAction(AdLoader adManager) {
        this.adManager = adManager;
    }

    public static rx.functions.Action1 create(AdLoader adManager) {
        return new CacheAdAction(adManager);
    }

    @Override
    public void call(Object o) {
        adManager.setCachedAd((StaticNativeAd) o);
    }
}
