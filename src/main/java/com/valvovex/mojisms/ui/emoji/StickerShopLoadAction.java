package com.valvovex.mojisms.ui.emoji;

import com.valvovex.mojisms.backend.mojisms.model.StickerIndexData;

/**
 * Hands the loaded result to showIndex. A null result there only hides the progress bar.
 */
final class StickerShopLoadAction implements g.c.b_2 {
    private final StickerShopActivity target;

    private StickerShopLoadAction(StickerShopActivity target) {
        this.target = target;
    }

    public static g.c.b_2 create(StickerShopActivity target) {
        return new StickerShopLoadAction(target);
    }

    @Override
    public void call(Object o) {
        target.showIndex((StickerIndexData) o);
    }
}
