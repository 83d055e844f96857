/*
 * Shared no-op success callback for the AdSailer preload; the preloaded ad is not kept.
 */
package com.valvovex.mojisms.ad;

final class PreloadSuccessAction implements rx.functions.Action1 {
    private static final PreloadSuccessAction instance = new PreloadSuccessAction();

    private PreloadSuccessAction() {
    }

    public static rx.functions.Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object o) {
        // ignore
    }
}
