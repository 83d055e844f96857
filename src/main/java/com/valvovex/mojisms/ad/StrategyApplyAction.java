/*
 * Success callback for the strategy fetch; it runs on the main thread and hands the server's
 * AdStrategy to applyStrategy, which saves and broadcasts it.
 */
package com.valvovex.mojisms.ad;

final class StrategyApplyAction implements rx.functions.Action1 {
    private final AdLoader adManager;

    private StrategyApplyAction(AdLoader adManager) {
        this.adManager = adManager;
    }

    public static rx.functions.Action1 create(AdLoader adManager) {
        return new StrategyApplyAction(adManager);
    }

    @Override
    public void call(Object o) {
        AdStrategy result = (AdStrategy) o;
        adManager.applyStrategy(result);
    }
}
