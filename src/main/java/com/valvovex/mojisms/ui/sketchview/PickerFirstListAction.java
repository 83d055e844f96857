package com.valvovex.mojisms.ui.sketchview;

import java.util.List;

/**
 * Forwards a loaded List to onFirstListLoaded; a value of any other type fails the cast.
 */
final class PickerFirstListAction implements rx.functions.Action1 {
    private final SketchImageResourcePicker$1 call;

    private PickerFirstListAction(SketchImageResourcePicker$1 call) {
        this.call = call;
    }

    public static rx.functions.Action1 create(SketchImageResourcePicker$1 call) {
        return new PickerFirstListAction(call);
    }

    @Override
    public void call(Object o) {
        this.call.onFirstListLoaded((List) o);
    }
}
