/*
 * Logs an ad fetch failure through Timber with the ad placement; the emitted object is cast to
 * Throwable, so it must be one.
 */
package com.valvovex.mojisms.ui.contact;

final class AdErrorCallback implements rx.functions.Action1 {
    private final String adPlace;

    private AdErrorCallback(String adPlace) {
        this.adPlace = adPlace;
    }

    public static rx.functions.Action1 create(String adPlace) {
        return new AdErrorCallback(adPlace);
    }

    @Override
    public void call(Object o) {
        timber.log.Timber.e((Throwable) o, "fetch ad failed, adPlace=%s", adPlace);
    }
}
