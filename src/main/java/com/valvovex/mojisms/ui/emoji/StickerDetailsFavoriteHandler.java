package com.valvovex.mojisms.ui.emoji;

/**
 * Unboxes the value and passes it to activity.showContent. A null value throws
 * NullPointerException.
 */
final class StickerDetailsFavoriteHandler implements g.c.b_2 {

    private final StickerDetailsActivity activity;

    private StickerDetailsFavoriteHandler(StickerDetailsActivity activity) {
        this.activity = activity;
    }

    public static g.c.b_2 create(StickerDetailsActivity activity) {
        return new StickerDetailsFavoriteHandler(activity);
    }

    @Override
    public void call(Object object) {
        activity.showContent((Boolean) object);
    }
}
