/*
 * Global layout listener that asks SketchActivity to recompute its text popup position after every
 * layout pass of the tree it is registered on, holding no state of its own.
 */
package com.valvovex.mojisms.ui.sketchview;

import android.view.ViewTreeObserver;

final class SketchLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final SketchActivity activity;

    private SketchLayoutListener(SketchActivity activity) {
        this.activity = activity;
    }

    public static ViewTreeObserver.OnGlobalLayoutListener create(SketchActivity activity) {
        return new SketchLayoutListener(activity);
    }

    @Override
    public void onGlobalLayout() {
        activity.updateTextPopupPosition();
    }
}
