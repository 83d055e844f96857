/*
 * Saves the fragment's stickerPackage with its selectedView through saveStickerPackage. Both
 * fields are read when run runs, not at creation.
 */
package com.valvovex.mojisms.ui.emoji;

final class StickerChoiceRefresher implements Runnable {

    private final StickerChoiceFragment fragment;

    private StickerChoiceRefresher(StickerChoiceFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(StickerChoiceFragment fragment) {
        return new StickerChoiceRefresher(fragment);
    }

    @Override
    public void run() {
        fragment.saveStickerPackage(fragment.stickerPackage, fragment.selectedView);
    }
}
