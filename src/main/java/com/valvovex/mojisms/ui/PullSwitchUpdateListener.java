/*
 * Animator update listener for PullSwitchView: on every update, the running ValueAnimator is
 * handed to the view's updateContainerHeight, which keeps the height logic inside the view.
 */
package com.valvovex.mojisms.ui;

import android.animation.ValueAnimator;

final class PullSwitchUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final PullSwitchView view;

    private PullSwitchUpdateListener(PullSwitchView view) {
        this.view = view;
    }

    public static ValueAnimator.AnimatorUpdateListener create(PullSwitchView view) {
        return new PullSwitchUpdateListener(view);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        this.view.updateContainerHeight(animation);
    }
}
