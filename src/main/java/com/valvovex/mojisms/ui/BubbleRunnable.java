package com.valvovex.mojisms.ui;

/**
 * Calls performDeferred on its owner each time it runs.
 */
final class BubbleRunnable implements Runnable {
    private final RandomBubbleView$2 owner;

    private BubbleRunnable(RandomBubbleView$2 owner) {
        this.owner = owner;
    }

    public static Runnable create(RandomBubbleView$2 owner) {
        return new BubbleRunnable(owner);
    }

    @Override
    public void run() {
        this.owner.performDeferred();
    }
}
