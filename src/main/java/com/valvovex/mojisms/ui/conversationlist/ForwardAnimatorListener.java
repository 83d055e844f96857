/*
 * Passes every update of a ValueAnimator to ForwardMessageActivity.onMarginAnimated, which
 * receives the animator itself and can read its current value.
 */
package com.valvovex.mojisms.ui.conversationlist;

import android.animation.ValueAnimator;

final class ForwardAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    private final ForwardMessageActivity activity;

    private ForwardAnimatorListener(ForwardMessageActivity activity) {
      this.activity = activity;
    }

    public static ValueAnimator.AnimatorUpdateListener create(ForwardMessageActivity activity) {
      return new ForwardAnimatorListener(activity);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        activity.onMarginAnimated(animator);
    }

}
