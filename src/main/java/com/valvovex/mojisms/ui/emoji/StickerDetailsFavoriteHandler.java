/*
 * Unboxes the emitted Boolean and passes it to the activity's showContent. A null value throws
 * NullPointerException on unboxing.
 */
package com.valvovex.mojisms.ui.emoji;

final class StickerDetailsFavoriteHandler implements rx.functions.Action1 {

    private final StickerDetailsActivity activity;

    private StickerDetailsFavoriteHandler(StickerDetailsActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action1 create(StickerDetailsActivity activity) {
        return new StickerDetailsFavoriteHandler(activity);
    }

    @Override
    public void call(Object object) {
        activity.showContent((Boolean) object);
    }
}
