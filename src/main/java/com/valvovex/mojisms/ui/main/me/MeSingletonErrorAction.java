package com.valvovex.mojisms.ui.main.me;

import g.c.b_2;

/**
 * Holds no state, so one shared instance serves every caller. The value must be a Throwable.
 */
final class MeSingletonErrorAction implements b_2 {
    private static final MeSingletonErrorAction INSTANCE = new MeSingletonErrorAction();
    
    private MeSingletonErrorAction() {
        
    }
    
    public static b_2 get() {
        return INSTANCE;
    }


    @Override
    public void call(Object o) {
        MeFragment.handleSingletonError((Throwable)o);
    }
}
