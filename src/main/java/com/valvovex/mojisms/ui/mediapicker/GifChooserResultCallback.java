/*
 * An RxJava success action bound to one GifMediaChooser; each emitted value is cast to ApiResult
 * and handed to that chooser's onCategoriesLoaded.
 */
package com.valvovex.mojisms.ui.mediapicker;

import com.valvovex.mojisms.backend.mojisms.model.ApiResult;

/**
 * Passes a loaded {@link ApiResult} on to the {@link GifMediaChooser}
 */
final class GifChooserResultCallback implements rx.functions.Action1 {
    private final GifMediaChooser chooser;

    private GifChooserResultCallback(final GifMediaChooser chooser) {
        this.chooser = chooser;
    }

    public static rx.functions.Action1 create(final GifMediaChooser chooser) {
        return new GifChooserResultCallback(chooser);
    }

    @Override
    public void call(Object o) {
        // Any value that is not an ApiResult fails here with a ClassCastException.
        chooser.onCategoriesLoaded((ApiResult) o);
    }
}
