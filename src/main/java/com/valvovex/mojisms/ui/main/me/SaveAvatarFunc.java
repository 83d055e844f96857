/*
 * Wraps MeFragment.saveAvatarFile as an RxJava Func1 for the avatar upload's map step; the raw
 * input is cast to ApiResult and the same result is returned.
 */
package com.valvovex.mojisms.ui.main.me;

import com.valvovex.mojisms.backend.mojisms.model.ApiResult;

import rx.functions.Func1;

final class SaveAvatarFunc implements Func1 {

    private final MeFragment fragment;

    private SaveAvatarFunc(MeFragment fragment) {
        this.fragment = fragment;
    }

    public static Func1 create(MeFragment fragment) {
        return new SaveAvatarFunc(fragment);
    }

    @Override
    public Object call(Object o) {
        return fragment.saveAvatarFile((ApiResult) o);
    }
}
