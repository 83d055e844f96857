/*
 * RxJava Action1 that casts each emitted value to Uri and passes it to
 * QuickSketchActivity.returnResult; a value of another type raises ClassCastException.
 */
package com.valvovex.mojisms.ui.sketchview;

import android.net.Uri;

final class QuickSketchUriAction implements rx.functions.Action1 {

    private final QuickSketchActivity activity;

    private QuickSketchUriAction(QuickSketchActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action1 create(QuickSketchActivity activity) {
        return new QuickSketchUriAction(activity);
    }

    @Override
    public void call(Object uri) {
        activity.returnResult((Uri) uri);
    }
}
