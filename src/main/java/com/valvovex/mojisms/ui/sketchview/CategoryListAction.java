/*
 * Rx callback that casts each emitted value to List and passes it to the
 * SecondaryCategoryAdapter's setCategories. An emission that is not a List throws
 * ClassCastException inside call.
 */
package com.valvovex.mojisms.ui.sketchview;

import java.util.List;

final class CategoryListAction implements rx.functions.Action1 {
    private final SketchImageResourcePicker.SecondaryCategoryAdapter callback;

    private CategoryListAction(SketchImageResourcePicker.SecondaryCategoryAdapter callback) {
        this.callback = callback;
    }

    public static rx.functions.Action1 create(SketchImageResourcePicker.SecondaryCategoryAdapter callback) {
        return new CategoryListAction(callback);
    }

    @Override
    public void call(Object o) {
        this.callback.setCategories((List) o);
    }
}
