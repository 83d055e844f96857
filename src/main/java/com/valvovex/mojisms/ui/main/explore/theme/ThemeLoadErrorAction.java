/*
 * Acts as an RxJava error callback: it casts the emitted object to Throwable and forwards it to
 * ThemeDetailsActivity.onRecordLoadError. Any other type fails the cast.
 */
package com.valvovex.mojisms.ui.main.explore.theme;

import rx.functions.Action1;

final class ThemeLoadErrorAction implements Action1 {

    private final ThemeDetailsActivity activity;

    private ThemeLoadErrorAction(ThemeDetailsActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(ThemeDetailsActivity activity) {
        return new ThemeLoadErrorAction(activity);
    }

    @Override
    public void call(Object o) {
        activity.onRecordLoadError((Throwable)o);
    }
}
