/*
 * Adapts PickGifActivity.onFilePicked to an RxJava Action1: each emitted value is cast to File and
 * handed to the activity, and a value of another type throws ClassCastException.
 */
package com.valvovex.mojisms.ui.sketchview;

import java.io.File;

final class GifFileAction implements rx.functions.Action1 {

    private final PickGifActivity activity;

    private GifFileAction(PickGifActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action1 create(PickGifActivity activity) {
        return new GifFileAction(activity);
    }

    @Override
    public void call(Object file) {
        activity.onFilePicked((File) file);
    }
}
