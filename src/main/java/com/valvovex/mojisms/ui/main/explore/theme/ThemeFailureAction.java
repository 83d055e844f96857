/*
 * Acts as an RxJava error callback: it casts the emitted object to Throwable and hands it to
 * ThemeDetailsActivity.onDownloadError. Any other type fails the cast.
 */
package com.valvovex.mojisms.ui.main.explore.theme;

import rx.functions.Action1;

final class ThemeFailureAction implements Action1 {

    private final ThemeDetailsActivity activity;

    private ThemeFailureAction(ThemeDetailsActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(ThemeDetailsActivity activity) {
        return new ThemeFailureAction(activity);
    }

    @Override
    public void call(Object o) {
        activity.onDownloadError((Throwable)o);
    }
}
