package com.valvovex.mojisms.ad;

import g.c.a_2;

/**
 * Holds one AdLoader; each call, which takes no arguments, invokes its resetLoadingFlag.
 */
final class FinishAdAction implements a_2 {

    private final AdLoader adManager;

    private FinishAdAction(AdLoader adManager) {
        this.adManager = adManager;
    }

    public static a_2 create(AdLoader adManager) {
        return new FinishAdAction(adManager);
    }

    @Override
    public void call() {
        adManager.resetLoadingFlag();
    }

}
