package com.valvovex.mojisms.ui.sketchview;

import java.util.List;

/**
 * Delivers a loaded List to onImagesLoaded; a value that is not a List fails the cast.
 */
final class PickerSecondListAction implements rx.functions.Action1 {
    private final SketchImageResourcePicker.FirstCategoryListener call;

    private PickerSecondListAction(SketchImageResourcePicker.FirstCategoryListener call) {
        this.call = call;
    }

    public static rx.functions.Action1 create(SketchImageResourcePicker.FirstCategoryListener call) {
        return new PickerSecondListAction(call);
    }

    @Override
    public void call(Object o) {
        this.call.onImagesLoaded((List) o);
    }
}
