package com.valvovex.mojisms.ad;

/**
 * Casts the result to AdStrategy and applies it, which replaces, persists and re-times the
 * strategy.
 */
final class StrategyApplyAction implements g.c.b_2 {
    private final AdLoader adManager;

    private StrategyApplyAction(AdLoader adManager) {
        this.adManager = adManager;
    }

    public static g.c.b_2 create(AdLoader adManager) {
        return new StrategyApplyAction(adManager);
    }

    @Override
    public void call(Object o) {
        AdStrategy result = (AdStrategy) o;
        adManager.applyStrategy(result);
    }
}
