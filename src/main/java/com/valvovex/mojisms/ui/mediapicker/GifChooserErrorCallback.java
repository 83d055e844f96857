/*
 * A single shared, stateless RxJava error action that casts what it receives to Throwable and
 * passes it to GifMediaChooser's static failure logger.
 */
package com.valvovex.mojisms.ui.mediapicker;

/**
 * Passes an error on to the {@link GifMediaChooser}
 */
final class GifChooserErrorCallback implements rx.functions.Action1 {
    private static final GifChooserErrorCallback INSTANCE = new GifChooserErrorCallback();

    private GifChooserErrorCallback() {
    }

    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        GifMediaChooser.logLoadFailure((java.lang.Throwable)o);
    }
}
