/*
 * An RxJava Action1 that passes the emitted index to StickerShopActivity.showIndex; the raw cast
 * requires the stream to emit a StickerIndexData or null.
 */
package com.valvovex.mojisms.ui.emoji;

import com.valvovex.mojisms.backend.mojisms.model.StickerIndexData;

final class StickerShopLoadAction implements rx.functions.Action1 {
    private final StickerShopActivity target;

    private StickerShopLoadAction(StickerShopActivity target) {
        this.target = target;
    }

    public static rx.functions.Action1 create(StickerShopActivity target) {
        return new StickerShopLoadAction(target);
    }

    @Override
    public void call(Object o) {
        target.showIndex((StickerIndexData) o);
    }
}
