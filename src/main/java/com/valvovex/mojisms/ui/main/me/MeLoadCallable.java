/*
 * Callable that defers MeFragment.loadParticipant until call() runs and returns its result as
 * Object; any exception it throws propagates to whoever invokes call().
 */
package com.valvovex.mojisms.ui.main.me;

import java.util.concurrent.Callable;

final class MeLoadCallable implements Callable {
    private final MeFragment fragment;

    private MeLoadCallable(MeFragment fragment) {
        this.fragment = fragment;
    }
    
    public static Callable create(MeFragment fragment) {
        return new MeLoadCallable(fragment);
    }

    @Override
    public Object call() throws Exception {
        return fragment.loadParticipant();
    }
}
