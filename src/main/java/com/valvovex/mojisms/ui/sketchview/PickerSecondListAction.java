package com.valvovex.mojisms.ui.sketchview;

import java.util.List;

/**
 * Delivers a loaded List to onSecondListLoaded; a value that is not a List fails the cast.
 */
final class PickerSecondListAction implements rx.functions.Action1 {
    private final SketchImageResourcePicker$1 call;

    private PickerSecondListAction(SketchImageResourcePicker$1 call) {
        this.call = call;
    }

    public static rx.functions.Action1 create(SketchImageResourcePicker$1 call) {
        return new PickerSecondListAction(call);
    }

    @Override
    public void call(Object o) {
        this.call.onSecondListLoaded((List) o);
    }
}
