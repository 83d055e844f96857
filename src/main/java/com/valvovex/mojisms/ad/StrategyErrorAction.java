package com.valvovex.mojisms.ad;

/**
 * Only logs the failure; the cached or default strategy stays in effect.
 */
final class StrategyErrorAction implements g.c.b_2 {
    private static final StrategyErrorAction instance = new StrategyErrorAction();

    private StrategyErrorAction() {
    }

    public static g.c.b_2 getInstance() {
        return instance;
    }

    @Override
    public void call(Object o) {
        h.a.a_2.a("update ad strategy from server failed", (Throwable) o);
    }
}
