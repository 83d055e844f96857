package com.valvovex.mojisms.ui;

import com.valvovex.mojisms.backend.mojisms.model.SimpleApiResult;

import g.c.b_2;

final class DevelopingResultAction implements b_2 {

    private final DevelopingPageFragment fragment;

    private DevelopingResultAction(DevelopingPageFragment fragment) {
        this.fragment = fragment;
    }

    public static b_2 create(DevelopingPageFragment fragment) {
        return new DevelopingResultAction(fragment);
    }

    /**
     * Casts the result to SimpleApiResult; any other type throws ClassCastException before
     * reaching the fragment.
     */
    @Override
    public void call(Object result) {
        fragment.onFeedbackSubmitted((SimpleApiResult) result);
    }
}
