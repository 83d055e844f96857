package com.valvovex.mojisms.ui.conversation;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.valvovex.mojisms.util.ToastUtils;

/**
 * The bubble of a text message. A just sent message's bubble can morph: it starts as wide as the
 * compose box it came from and narrows to its own width.
 */
public class ConversationMessageBubbleView extends FrameLayout {
    /**
     * The width the bubble is drawn at during a morph; -1 when no morph runs.
     */
    private int morphedWidth = -1;
    private ValueAnimator morphAnimator;
    /**
     * The bubble's own width, as last measured while no morph ran.
     */
    private int ownWidth;

    public ConversationMessageBubbleView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Starts the morph from the compose box's width to the bubble's own width, never narrower than
     * the timestamp line.
     */
    public void startMorph(final int startWidth, final int timestampWidth) {
        if (morphAnimator != null) {
            morphAnimator.cancel();
        }
        final int targetWidth = Math.max(ownWidth, timestampWidth);
        morphAnimator = ValueAnimator.ofInt(startWidth, targetWidth);
        morphAnimator.setDuration(ToastUtils.ANIMATION_DURATION);
        morphAnimator.addUpdateListener(animation -> {
            morphedWidth = (Integer) animation.getAnimatedValue();
            requestLayout();
        });
        morphAnimator.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(final android.animation.Animator animation) {
                morphedWidth = -1;
                morphAnimator = null;
                requestLayout();
            }
        });
        morphAnimator.start();
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        if (morphedWidth >= 0) {
            super.onMeasure(MeasureSpec.makeMeasureSpec(morphedWidth, MeasureSpec.EXACTLY),
                    heightMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            ownWidth = getMeasuredWidth();
        }
    }
}
