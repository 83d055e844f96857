/*
 * Rx Action1 that casts each emitted value to SimpleApiResult and hands it, with the tag fixed at
 * creation, to MeFragment.onWhatIsUpUpdated. A value of any other type raises ClassCastException.
 */
package com.valvovex.mojisms.ui.main.me;

import com.valvovex.mojisms.backend.mojisms.model.SimpleApiResult;

import rx.functions.Action1;

final class MeSimpleResultAction implements Action1 {
    private final MeFragment fragment;
    private final String tag;

    private MeSimpleResultAction(MeFragment fragment, String tag) {
        this.fragment = fragment;
        this.tag = tag;
    }

    public static Action1 create(MeFragment fragment, String tag) {
        return new MeSimpleResultAction(fragment, tag);
    }

    @Override
    public void call(Object o) {
        fragment.onWhatIsUpUpdated(tag, (SimpleApiResult) o);
    }
}
