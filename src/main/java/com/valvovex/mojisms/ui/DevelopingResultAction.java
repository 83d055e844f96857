/*
 * An Rx callback that casts each emitted item to SimpleApiResult and hands it to
 * DevelopingPageFragment.onFeedbackSubmitted; an item of any other type fails with
 * ClassCastException.
 */
package com.valvovex.mojisms.ui;

import com.valvovex.mojisms.backend.mojisms.model.SimpleApiResult;

import rx.functions.Action1;

final class DevelopingResultAction implements Action1 {

    private final DevelopingPageFragment fragment;

    private DevelopingResultAction(DevelopingPageFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(DevelopingPageFragment fragment) {
        return new DevelopingResultAction(fragment);
    }

    @Override
    public void call(Object result) {
        fragment.onFeedbackSubmitted((SimpleApiResult) result);
    }
}
