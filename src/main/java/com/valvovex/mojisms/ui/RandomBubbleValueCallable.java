package com.valvovex.mojisms.ui;

import java.util.concurrent.Callable;

/**
 * A single shared instance, since it holds no state; call just delegates to RandomBubbleView.
 */
final class RandomBubbleValueCallable implements Callable {
    private static final RandomBubbleValueCallable ourInstance = new RandomBubbleValueCallable();

    public static Callable getInstance() {
        return ourInstance;
    }

    private RandomBubbleValueCallable() {
    }

    @Override
    public Object call() throws Exception {
        return RandomBubbleView.access$3500();
    }
}
