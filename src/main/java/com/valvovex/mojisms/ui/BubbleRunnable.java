/*
 * Runnable wrapper around a RandomBubbleView.LogoRepeatListener that lets the listener's update
 * step go anywhere a Runnable is expected.
 */
package com.valvovex.mojisms.ui;

/**
 * Calls updateBubbleState on its owner each time it runs.
 */
final class BubbleRunnable implements Runnable {
    private final RandomBubbleView.LogoRepeatListener owner;

    private BubbleRunnable(RandomBubbleView.LogoRepeatListener owner) {
        this.owner = owner;
    }

    /**
     * Returns a new instance on each call; the constructor is private, so this factory is the only
     * way to build one.
     */
    public static Runnable create(RandomBubbleView.LogoRepeatListener owner) {
        return new BubbleRunnable(owner);
    }

    @Override
    public void run() {
        this.owner.updateBubbleState();
    }
}
