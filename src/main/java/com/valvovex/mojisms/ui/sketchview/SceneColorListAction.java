package com.valvovex.mojisms.ui.sketchview;

import java.util.List;

/**
 * Hands a loaded List to the image adapter's setImages; any other type throws ClassCastException.
 */
final class SceneColorListAction implements g.c.b_2 {
    private final SketchImageResourcePicker.ImageAdapter callback;

    private SceneColorListAction(SketchImageResourcePicker.ImageAdapter callback) {
        this.callback = callback;
    }

    public static g.c.b_2 create(SketchImageResourcePicker.ImageAdapter callback) {
        return new SceneColorListAction(callback);
    }

    @Override
    public void call(Object o) {
        this.callback.setImages((List) o);
    }
}
