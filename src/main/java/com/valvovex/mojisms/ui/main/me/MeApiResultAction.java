/*
 * Adapts an RxJava Action1 callback to MeFragment. Each emitted value is cast to ApiResult and
 * passed, with the tag fixed at creation, to onNicknameUpdated.
 */
package com.valvovex.mojisms.ui.main.me;

import com.valvovex.mojisms.backend.mojisms.model.ApiResult;

import rx.functions.Action1;

final class MeApiResultAction implements Action1 {
    private final MeFragment fragment;
    private final String tag;

    private MeApiResultAction(MeFragment fragment, String tag) {
        this.fragment = fragment;
        this.tag = tag;
    }

    public static Action1 create(MeFragment fragment, String tag) {
        return new MeApiResultAction(fragment, tag);
    }

    @Override
    public void call(Object o) {
        // The cast throws ClassCastException if the stream emits anything other than an ApiResult.
        fragment.onNicknameUpdated(tag, (ApiResult) o);
    }
}
