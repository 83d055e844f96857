package com.valvovex.mojisms.ui.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Rect;
import android.view.View;

import com.valvovex.mojisms.util.ToastUtils;

/**
 * Brings a just sent message row out of the compose box: the row starts where the box is (the
 * start rectangle, in screen coordinates) and moves into its own place in the list.
 */
public class ReplyRevealAnimator {
    private final Rect startRect;
    private final View view;
    private Runnable onStart;
    private Runnable onEnd;
    private AnimatorSet animator;

    public ReplyRevealAnimator(final Rect startRect, final View view) {
        this.startRect = startRect;
        this.view = view;
    }

    public void setOnStart(final Runnable onStart) {
        this.onStart = onStart;
    }

    /**
     * Runs when the reveal ends or is cancelled.
     */
    public void setOnEnd(final Runnable onEnd) {
        this.onEnd = onEnd;
    }

    public void play() {
        final int[] location = new int[2];
        view.getLocationOnScreen(location);
        final float startY = startRect.top - location[1];
        final float startX = startRect.left - location[0];
        animator = new AnimatorSet();
        animator.playTogether(
                ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, startY, 0f),
                ObjectAnimator.ofFloat(view, View.TRANSLATION_X, startX, 0f),
                ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f));
        animator.setDuration(ToastUtils.ANIMATION_DURATION);
        animator.setInterpolator(ToastUtils.DEFAULT_INTERPOLATOR);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(final Animator animation) {
                if (onStart != null) {
                    onStart.run();
                }
            }

            @Override
            public void onAnimationEnd(final Animator animation) {
                view.setTranslationX(0f);
                view.setTranslationY(0f);
                view.setAlpha(1f);
                animator = null;
                if (onEnd != null) {
                    onEnd.run();
                }
            }
        });
        animator.start();
    }

    public void cancel() {
        if (animator != null) {
            animator.cancel();
        }
    }
}
