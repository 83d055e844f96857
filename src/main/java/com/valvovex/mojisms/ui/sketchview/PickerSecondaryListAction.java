package com.valvovex.mojisms.ui.sketchview;

import java.util.List;

/**
 * Forwards a List to onListLoaded of SketchImageResourcePicker$2; any other type fails the cast.
 */
final class PickerSecondaryListAction implements rx.functions.Action1 {
    private final SketchImageResourcePicker$2 call;

    private PickerSecondaryListAction(SketchImageResourcePicker$2 call) {
        this.call = call;
    }

    public static rx.functions.Action1 create(SketchImageResourcePicker$2 call) {
        return new PickerSecondaryListAction(call);
    }

    @Override
    public void call(Object o) {
        this.call.onListLoaded((List) o);
    }
}
