/*
 * After-terminate hook that clears AdLoader's fetchingStrategy flag, so a later expiry can start
 * another fetch.
 */
package com.valvovex.mojisms.ad;

final class ResetFetchingAction implements rx.functions.Action0 {
    private final AdLoader adManager;

    private ResetFetchingAction(AdLoader adManager) {
        this.adManager = adManager;
    }

    public static rx.functions.Action0 create(AdLoader adManager) {
        return new ResetFetchingAction(adManager);
    }

    @Override
    public void call() {
        adManager.resetFetchingFlag();
    }
}
