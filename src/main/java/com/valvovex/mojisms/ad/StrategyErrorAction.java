/*
 * Shared callback that logs a failed strategy fetch at debug level; the strategy already in use
 * stays in place.
 */
package com.valvovex.mojisms.ad;

final class StrategyErrorAction implements rx.functions.Action1 {
    private static final StrategyErrorAction instance = new StrategyErrorAction();

    private StrategyErrorAction() {
    }

    public static rx.functions.Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object o) {
        timber.log.Timber.d("update ad strategy from server failed", (Throwable) o);
    }
}
