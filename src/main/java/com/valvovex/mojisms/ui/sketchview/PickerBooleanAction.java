/*
 * Rx callback that casts each emitted value to Boolean and passes it to the picker's
 * onResourcesPrepared. A value of another type throws ClassCastException.
 */
package com.valvovex.mojisms.ui.sketchview;

final class PickerBooleanAction implements rx.functions.Action1 {
    private final SketchImageResourcePicker picker;

    private PickerBooleanAction(SketchImageResourcePicker picker) {
        this.picker = picker;
    }

    public static rx.functions.Action1 create(SketchImageResourcePicker picker) {
        return new PickerBooleanAction(picker);
    }

    @Override
    public void call(Object o) {
        this.picker.onResourcesPrepared((Boolean) o);
    }
}
