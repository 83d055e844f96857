/*
 * Rx callback that casts each emitted value to List and passes it to the ImageAdapter's setImages,
 * so each emission replaces the adapter's images. A non-List value throws ClassCastException.
 */
package com.valvovex.mojisms.ui.sketchview;

import java.util.List;

final class SceneColorListAction implements rx.functions.Action1 {
    private final SketchImageResourcePicker.ImageAdapter callback;

    private SceneColorListAction(SketchImageResourcePicker.ImageAdapter callback) {
        this.callback = callback;
    }

    public static rx.functions.Action1 create(SketchImageResourcePicker.ImageAdapter callback) {
        return new SceneColorListAction(callback);
    }

    @Override
    public void call(Object o) {
        this.callback.setImages((List) o);
    }
}
