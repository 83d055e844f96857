package com.valvovex.mojisms.ui.sketchview;

import java.util.List;

/**
 * Forwards a loaded List to onSecondaryCategoriesLoaded; a value of any other type fails the cast.
 */
final class PickerFirstListAction implements rx.functions.Action1 {
    private final SketchImageResourcePicker.FirstCategoryListener call;

    private PickerFirstListAction(SketchImageResourcePicker.FirstCategoryListener call) {
        this.call = call;
    }

    public static rx.functions.Action1 create(SketchImageResourcePicker.FirstCategoryListener call) {
        return new PickerFirstListAction(call);
    }

    @Override
    public void call(Object o) {
        this.call.onSecondaryCategoriesLoaded((List) o);
    }
}
