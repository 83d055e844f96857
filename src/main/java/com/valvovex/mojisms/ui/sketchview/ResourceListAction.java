/*
 * Rx callback that hands each emitted value, cast to List, to a FirstCategoryAdapter's
 * setCategories. It mirrors CategoryListAction, which does the same for the secondary-category
 * adapter.
 */
package com.valvovex.mojisms.ui.sketchview;

import java.util.List;

final class ResourceListAction implements rx.functions.Action1 {
    private final SketchImageResourcePicker.FirstCategoryAdapter callback;

    private ResourceListAction(SketchImageResourcePicker.FirstCategoryAdapter callback) {
        this.callback = callback;
    }

    public static rx.functions.Action1 create(SketchImageResourcePicker.FirstCategoryAdapter callback) {
        return new ResourceListAction(callback);
    }

    @Override
    public void call(Object o) {
        this.callback.setCategories((List) o);
    }
}
