/*
 * Forwards each value emitted to this Rx action to MeFragment's static onParticipantLoaded,
 * casting it to Participant and passing along the fragment captured at creation.
 */
package com.valvovex.mojisms.ui.main.me;

import com.valvovex.mojisms.datamodel.data.Participant;

import rx.functions.Action1;

final class MeDataAction implements Action1 {
    private final MeFragment fragment;
    
    private MeDataAction(MeFragment fragment) {
        this.fragment = fragment;
    }
    
    public static Action1 create(MeFragment fragment) {
        return new MeDataAction(fragment);
    }

    @Override
    public void call(Object o) {
        MeFragment.onParticipantLoaded(fragment, (Participant)o);
    }
}
