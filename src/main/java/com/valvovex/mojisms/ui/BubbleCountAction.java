/*
 * RxJava Action1 that delivers each emitted value to RandomBubbleView.setCount; the value is cast
 * to Integer, so a non-Integer emission throws ClassCastException.
 */
package com.valvovex.mojisms.ui;

import rx.functions.Action1;

final class BubbleCountAction implements Action1 {
    private final RandomBubbleView view;

    private BubbleCountAction(RandomBubbleView view) {
        this.view = view;
    }

    public static Action1 create(RandomBubbleView view) {
        return new BubbleCountAction(view);
    }

    @Override
    public void call(Object values) {
        this.view.setCount((Integer) values);
    }
}
