package com.valvovex.mojisms.ui.main.me;

import com.valvovex.mojisms.datamodel.data.Participant;

import g.c.b_2;

final class MeDataAction implements b_2 {
    private final MeFragment fragment;
    
    private MeDataAction(MeFragment fragment) {
        this.fragment = fragment;
    }
    
    public static b_2 create(MeFragment fragment) {
        return new MeDataAction(fragment);
    }

    @Override
    public void call(Object o) {
        // A value that is not a Participant throws ClassCastException here, before the fragment
        // sees it.
        fragment.bindParticipant((Participant)o);
    }
}
