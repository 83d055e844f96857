/*
 * Pre-draw hook that delegates to measureSketchOnPreDraw and returns its result unchanged. Per
 * ViewTreeObserver's contract, returning false cancels the current drawing pass and returning true
 * lets it proceed.
 */
package com.valvovex.mojisms.ui.sketchview;

import android.view.ViewTreeObserver;

final class SketchPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    private final SketchActivity activity;

    private SketchPreDrawListener(SketchActivity activity) {
        this.activity = activity;
    }

    public static ViewTreeObserver.OnPreDrawListener create(SketchActivity activity) {
        return new SketchPreDrawListener(activity);
    }

    @Override
    public boolean onPreDraw() {
        return this.activity.measureSketchOnPreDraw();
    }
}
