package com.valvovex.mojisms.ui.sketchview;

/**
 * Error action that hands errors to {@link PickGifActivity}.
 */
final class GifErrorAction implements rx.functions.Action1 {

    private final String message;

    private GifErrorAction(String message) {
        this.message = message;
    }

    public static rx.functions.Action1 create(String message) {
        return new GifErrorAction(message);
    }

    @Override
    public void call(Object throwable) {
        PickGifActivity.handleException(message, (Throwable) throwable);
    }
}
