/*
 * Returns whatever the activity's saveStickerPackage gives. The save only happens when call runs,
 * not when the callable is created.
 */
package com.valvovex.mojisms.ui.emoji;

import java.util.concurrent.Callable;

final class StickerDetailsQuery implements Callable {

    private final StickerDetailsActivity activity;

    private StickerDetailsQuery(StickerDetailsActivity activity) {
        this.activity = activity;
    }

    public static Callable create(StickerDetailsActivity activity) {
        return new StickerDetailsQuery(activity);
    }

    @Override
    public Object call() throws Exception {
        return activity.saveStickerPackage();
    }
}
