/*
 * Acts as an RxJava error callback: it casts the emitted object to Throwable and hands it to
 * ThemeDetailsActivity.onApplyError. Any other type fails the cast.
 */
package com.valvovex.mojisms.ui.main.explore.theme;

import rx.functions.Action1;

final class ThemeErrorAction implements Action1 {

    private final ThemeDetailsActivity activity;

    private ThemeErrorAction(ThemeDetailsActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(ThemeDetailsActivity activity) {
        return new ThemeErrorAction(activity);
    }

    @Override
    public void call(Object o) {
        activity.onApplyError((Throwable)o);
    }
}
