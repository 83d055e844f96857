package com.valvovex.mojisms.ui.sketchview;

/**
 * Error action that logs a failed gif pick as {@link PickGifActivity} does; message is the
 * gif's uri.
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
        timber.log.Timber.e((Throwable) throwable, "fail to pick gif, uri=%s", message);
    }
}
