/*
 * Bridges a ValueAnimator to a RandomBubbleView: on every animation update, the animator itself is
 * passed as is to the view's updateLogoAlpha, so no value is extracted here.
 */
package com.valvovex.mojisms.ui;

import android.animation.ValueAnimator;

final class BubbleAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    private final RandomBubbleView view;

    private BubbleAnimatorListener(RandomBubbleView view) {
        this.view = view;
    }

    public static ValueAnimator.AnimatorUpdateListener create(RandomBubbleView view) {
        return new BubbleAnimatorListener(view);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        this.view.updateLogoAlpha(animation);
    }
}
