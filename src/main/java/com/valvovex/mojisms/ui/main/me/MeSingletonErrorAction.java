/*
 * Single shared Rx error action with no state. get() returns the same instance every time, and
 * that instance casts each value to Throwable and passes it to MeFragment.logLoadParticipantError.
 */
package com.valvovex.mojisms.ui.main.me;

import rx.functions.Action1;

final class MeSingletonErrorAction implements Action1 {
    private static final MeSingletonErrorAction INSTANCE = new MeSingletonErrorAction();
    
    private MeSingletonErrorAction() {
        
    }
    
    public static Action1 get() {
        return INSTANCE;
    }


    @Override
    public void call(Object o) {
        MeFragment.logLoadParticipantError((Throwable)o);
    }
}
