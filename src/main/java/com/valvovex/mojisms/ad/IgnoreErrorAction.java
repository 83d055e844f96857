/*
 * Shared, stateless callback that discards what it receives; AdLoader passes it as the error
 * handler for lock screen loads.
 */
package com.valvovex.mojisms.ad;

final class IgnoreErrorAction implements rx.functions.Action1 {
    private static final IgnoreErrorAction instance = new IgnoreErrorAction();

    private IgnoreErrorAction() {
    }

    public static rx.functions.Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object o) {
        // ignore
    }
}
