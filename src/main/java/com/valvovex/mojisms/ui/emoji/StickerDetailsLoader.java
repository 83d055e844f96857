/*
 * Returns whatever the activity's markPackageAdded gives. The work only happens when call runs,
 * not when the callable is created.
 */
package com.valvovex.mojisms.ui.emoji;

import java.util.concurrent.Callable;

final class StickerDetailsLoader implements Callable {

    private final StickerDetailsActivity activity;

    private StickerDetailsLoader(StickerDetailsActivity activity) {
        this.activity = activity;
    }

    public static Callable create(StickerDetailsActivity activity) {
        return new StickerDetailsLoader(activity);
    }

    @Override
    public Object call() throws Exception {
        return activity.markPackageAdded();
    }
}
