/*
 * Callable whose call renders the sketch through QuickSketchActivity.renderSketchBitmap and
 * returns it; any exception from rendering propagates to whoever runs the callable.
 */
package com.valvovex.mojisms.ui.sketchview;

import java.util.concurrent.Callable;

final class SketchResultCallable implements Callable {

    private final QuickSketchActivity activity;

    private SketchResultCallable(QuickSketchActivity activity) {
        this.activity = activity;
    }

    public static Callable create(QuickSketchActivity activity) {
        return new SketchResultCallable(activity);
    }

    @Override
    public Object call() throws Exception {
        return activity.renderSketchBitmap();
    }
}
