/*
 * Looks up a sticker package in DataRepository by the id fixed at creation and returns it as an
 * untyped result. The lookup only runs when call is invoked.
 */
package com.valvovex.mojisms.ui.emoji;

import com.valvovex.mojisms.datamodel.DataRepository;

import java.util.concurrent.Callable;

final class StickerChoiceCountCallable implements Callable {

    private final int stickerId;

    private StickerChoiceCountCallable(int stickerId) {
        this.stickerId = stickerId;
    }

    public static Callable create(int stickerId) {
        return new StickerChoiceCountCallable(stickerId);
    }

    @Override
    public Object call() throws Exception {
        return DataRepository.getInstance().getStickerPackageById(stickerId);
    }
}
