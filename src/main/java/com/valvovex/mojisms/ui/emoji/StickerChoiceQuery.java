/*
 * Reads the fragment's selectedPackageId when call runs, not at creation, and returns whatever
 * markPackageInstalled gives for it.
 */
package com.valvovex.mojisms.ui.emoji;

import java.util.concurrent.Callable;

final class StickerChoiceQuery implements Callable {

    private final StickerChoiceFragment fragment;

    private StickerChoiceQuery(StickerChoiceFragment fragment) {
        this.fragment = fragment;
    }

    public static Callable create(StickerChoiceFragment fragment) {
        return new StickerChoiceQuery(fragment);
    }

    @Override
    public Object call() throws Exception {
        return fragment.markPackageInstalled(fragment.selectedPackageId);
    }
}
