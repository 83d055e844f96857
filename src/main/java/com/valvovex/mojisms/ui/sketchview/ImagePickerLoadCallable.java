/*
 * Wraps the picker's loadCursor in a Callable, so the work runs on whatever thread invokes call,
 * and any exception it throws propagates to that caller.
 */
package com.valvovex.mojisms.ui.sketchview;

import java.util.concurrent.Callable;

final class ImagePickerLoadCallable implements Callable {
    private final ImagePicker fragment;

    private ImagePickerLoadCallable(ImagePicker fragment) {
        this.fragment = fragment;
    }

    public static Callable create(ImagePicker picker) {
        return new ImagePickerLoadCallable(picker);
    }

    @Override
    public Object call() throws Exception {
        return fragment.loadCursor();
    }
}
