package com.valvovex.mojisms.ui.contact;

/**
 * Keeps the ad place so a failed load is reported with it. It holds no adapter, so nothing on
 * screen changes.
 */
final class AdErrorCallback implements g.c.b_2 {
    private final String adPlace;

    private AdErrorCallback(String adPlace) {
        this.adPlace = adPlace;
    }

    public static g.c.b_2 create(String adPlace) {
        return new AdErrorCallback(adPlace);
    }

    @Override
    public void call(Object o) {
        h.a.a_2.c((Throwable) o, "fetch ad failed, adPlace=%s", adPlace);
    }
}
