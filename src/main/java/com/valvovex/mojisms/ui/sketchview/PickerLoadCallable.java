/*
 * Wraps the picker's prepareResources as a Callable, so the loading runs only when call is invoked
 * and on the invoking thread. Its result and any exception pass through unchanged.
 */
package com.valvovex.mojisms.ui.sketchview;

import java.util.concurrent.Callable;

final class PickerLoadCallable implements Callable {
    private final SketchImageResourcePicker picker;

    private PickerLoadCallable(SketchImageResourcePicker picker) {
        this.picker = picker;
    }

    public static Callable create(SketchImageResourcePicker picker) {
        return new PickerLoadCallable(picker);
    }

    @Override
    public Object call() throws Exception {
        return this.picker.prepareResources();
    }
}
