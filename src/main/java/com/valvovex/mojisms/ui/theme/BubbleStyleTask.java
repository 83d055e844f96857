/*
 * Defers BubbleTheme.saveBubbleStyle as a Runnable so applyBubbleStyle can hand it to TaskRunner;
 * run passes the held BubbleInfo to the held theme and does nothing more.
 */
package com.valvovex.mojisms.ui.theme;

import com.valvovex.mojisms.ui.main.explore.bubble.BubbleInfo;

final class BubbleStyleTask implements Runnable {
    private final BubbleInfo bubbleStyle;
    private final BubbleTheme bubbleTheme;

    private BubbleStyleTask(BubbleTheme bubbleTheme, BubbleInfo bubbleStyle) {
        this.bubbleTheme = bubbleTheme;
        this.bubbleStyle = bubbleStyle;
    }

    public static Runnable create(BubbleTheme bubbleTheme, BubbleInfo bubble) {
        return new BubbleStyleTask(bubbleTheme, bubble);
    }

    @Override
    public void run() {
        bubbleTheme.saveBubbleStyle(bubbleStyle);
    }
}
