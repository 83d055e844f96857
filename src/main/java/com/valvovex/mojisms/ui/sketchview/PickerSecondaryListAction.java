/*
 * Rx callback that ties image-list emissions to one SecondaryCategoryListener. An instance is made
 * per listener through create and holds no state beyond that listener.
 */
package com.valvovex.mojisms.ui.sketchview;

import java.util.List;

/**
 * Forwards a List to onImagesLoaded of SketchImageResourcePicker.SecondaryCategoryListener; any
 * other type fails the cast.
 */
final class PickerSecondaryListAction implements rx.functions.Action1 {
    private final SketchImageResourcePicker.SecondaryCategoryListener call;

    private PickerSecondaryListAction(SketchImageResourcePicker.SecondaryCategoryListener call) {
        this.call = call;
    }

    public static rx.functions.Action1 create(SketchImageResourcePicker.SecondaryCategoryListener call) {
        return new PickerSecondaryListAction(call);
    }

    @Override
    public void call(Object o) {
        // The raw List cast is unchecked, so element types are not verified here.
        this.call.onImagesLoaded((List) o);
    }
}
