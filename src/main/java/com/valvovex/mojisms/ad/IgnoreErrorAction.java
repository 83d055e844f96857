package com.valvovex.mojisms.ad;

/**
 * Discards whatever it receives, so lock-screen load failures are dropped here.
 */
final class IgnoreErrorAction implements g.c.b_2 {
    private static final IgnoreErrorAction instance = new IgnoreErrorAction();

    private IgnoreErrorAction() {
    }

    public static g.c.b_2 getInstance() {
        return instance;
    }

    @Override
    public void call(Object o) {
        // ignore
    }
}
