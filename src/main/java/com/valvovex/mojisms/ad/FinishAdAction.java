/*
 * An RxJava Action0 bound to one AdLoader. Each time it is invoked, it clears that loader's
 * loading flag through resetLoadingFlag.
 */
package com.valvovex.mojisms.ad;

import rx.functions.Action0;

final class FinishAdAction implements Action0 {

    private final AdLoader adManager;

    private FinishAdAction(AdLoader adManager) {
        this.adManager = adManager;
    }

    public static Action0 create(AdLoader adManager) {
        return new FinishAdAction(adManager);
    }

    @Override
    public void call() {
        adManager.resetLoadingFlag();
    }

}
