/*
 * Plays three effects on a message bubble: slam, wobble and grow. Each effect hides the message
 * TextView and shows an ImageView holding a bitmap snapshot of it. It then animates the
 * container's layout size, margins and rotation. playEffect picks an effect by id. Each play
 * method cancels any running animators and, if the container has not been laid out yet, waits for
 * its first layout before running. The first run records the container's size, and every later
 * frame scales from that size; restoreLayout returns to it. The callback hears onEffectStart when
 * the effect's listener-bearing animator starts, and onEffectEnd when the views are restored,
 * whether the effect ends or is cancelled.
 */
package com.valvovex.mojisms.ui.messageeffect;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvovex.mojisms.R;

public class MessageEffectAnimator {

    private MessageEffectUtils.EffectCallback callback;

    private Context context;

    /**
     * Captured once by captureOriginalSize. A zero height means nothing has been captured yet.
     */
    private int containerWidth, containerHeight;

    /**
     * Pixel text size from getBaseTextSize. restoreLayout writes it back to the message on cancel.
     */
    private float baseTextSize;

    /**
     * Holds the scale animator of whichever effect ran last. The play methods use it to cancel a
     * running effect before starting another.
     */
    private ValueAnimator slamAnimator;

    /**
     * Only slam and wobble create this animator, and its listener is the one that ends those
     * effects. Grow leaves the previous instance here.
     */
    private ValueAnimator rotationAnimator;

    public MessageEffectAnimator(Context context, MessageEffectUtils.EffectCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * Ids 100, 101 and 102 select slam, wobble and grow. Any other id does nothing and fires no
     * callback.
     */
    public void playEffect(int effectId, final View container, final TextView message, final ImageView icon) {
        switch (effectId) {
            case 100:
                playSlam(container,message, icon);
                break;

            case 101:
                playWobble(container,message, icon);

                break;

            case 102:
                playGrow(container,message, icon);
                break;
        }
    }

    public void playSlam(final View container, final TextView message, final ImageView icon) {
        timber.log.Timber.d("show slam animation");
        // Cancelling a running animator triggers its effect's onAnimationCancel. That restores the
        // layout and views and calls onEffectEnd before the new effect snapshots the message.
        if (slamAnimator != null && slamAnimator.isRunning()) {
            slamAnimator.cancel();
        }
        if (rotationAnimator != null && rotationAnimator.isRunning()) {
            rotationAnimator.cancel();
        }

        timber.log.Timber.d("container.getHeight():%d", container.getHeight());
        // A height of 0 means the container has not been laid out, so captureOriginalSize would
        // record zeros. The listener removes itself on its first callback, so the slam runs once.
        if (container.getHeight() == 0) {
            container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    container.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    runSlamAnimation(container,message,icon);
                }
            });
        } else {
            runSlamAnimation(container,message,icon);
        }
    }

    /**
     * Grow drives only slamAnimator, but the rotation of an earlier slam or wobble is cancelled
     * too, so its end listener cannot end this effect early.
     */
    public void playGrow(View container, final TextView message, final ImageView icon) {
        if (slamAnimator != null && slamAnimator.isRunning()) {
            slamAnimator.cancel();
        }
        if (rotationAnimator != null && rotationAnimator.isRunning()) {
            rotationAnimator.cancel();
        }

        if (container.getHeight() == 0) {
            container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    container.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    runGrowAnimation(container,message,icon);
                }
            });
        } else {
            runGrowAnimation(container,message,icon);
        }
    }

    /**
     * getDimension returns pixels, matching the COMPLEX_UNIT_PX unit used in restoreLayout.
     */
    public float getBaseTextSize() {
        return context.getResources().getDimension(R.dimen.j1);
    }

    public void playWobble(final View container, final  TextView message, final ImageView icon) {
        if (slamAnimator != null && slamAnimator.isRunning()) {
            slamAnimator.cancel();
        }
        if (rotationAnimator != null && rotationAnimator.isRunning()) {
            rotationAnimator.cancel();
        }

        // Same layout wait as slam: without it the first wobble would scale from a zero size.
        if (container.getHeight() == 0) {
            container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    container.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    runWobbleAnimation(container,message,icon);
                }
            });
        } else {
            runWobbleAnimation(container,message,icon);
        }
    }

    private void runSlamAnimation(final View container, final TextView message, final ImageView icon) {
        // The size must be captured before the first frame changes lp.width and lp.height.
        captureOriginalSize(container);

        // Slamming animation
        message.setDrawingCacheEnabled(true);
        // The snapshot is copied as a mutable bitmap for the icon. The icon then stands in for the
        // hidden message during the effect.
        message.buildDrawingCache(true);
        Bitmap bitmap = message.getDrawingCache();
        icon.setImageBitmap(bitmap.copy(bitmap.getConfig(), true));
        icon.setVisibility(View.VISIBLE);
        message.setVisibility(View.GONE);

        // The keyframes are evenly spaced over progress. Across 9 intervals, scale holds at 5 for
        // the first 3, falls to 1, overshoots to 1.1 and settles at 1. The DecelerateInterpolator
        // makes the early frames pass fastest.
        slamAnimator = ValueAnimator.ofFloat(5f, 5f, 5f, 5f, 4f, 3f, 2f, 1f, 1.1f, 1f);

        // Rotation animation
        rotationAnimator = ValueAnimator.ofFloat(10f, 9f, 8f, 7f, 6f, 4f, 2f, 0f, -1f, 0f);

        slamAnimator.setDuration(800);
        slamAnimator.setInterpolator(new DecelerateInterpolator());
        slamAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animatedValue = (float) animation.getAnimatedValue();
                icon.setScaleX(animatedValue);
                icon.setScaleY(animatedValue);

                ViewGroup.LayoutParams lp = container.getLayoutParams();
                // With containerWidth 300 at value 5, lp.width is 1500. At the final value 1 it is
                // 300 again.
                lp.width = (int) (containerWidth * animatedValue);
                lp.height = (int) (containerHeight * animatedValue);

                // Shift the top and bottom margins along with the scale
                int topMargin = (int) ((animatedValue - 1.0f) * 0.2f * containerHeight);
                int bottomMargin = (int) ((animatedValue - 1.0f) * 0.4f * containerHeight);
                setMargins(container, null, topMargin, null, bottomMargin);

                container.setLayoutParams(lp);
            }
        });

        rotationAnimator.setDuration(800);
        rotationAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        rotationAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animatedValue = (float) animation.getAnimatedValue();

                container.setRotation(animatedValue);
            }
        });
        // The end listener sits on the rotation animator. Both animators last 800 ms, so it ends
        // the whole slam.
        rotationAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                callback.onEffectStart();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // A cancelled Animator also calls onAnimationEnd after onAnimationCancel. This
                // flag keeps restoreViews and onEffectEnd from running twice.
                if (cancelled) {
                    return;
                }
                // On normal end the last frame already left the size at original × 1 and the top
                // margin at 0, so only the bottom margin is reset.
                setMargins(container, null, null, null, 0);
                restoreViews(message,icon);
            }

            // The flag lives in this listener instance, so each run starts with it false.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
                setMargins(container, null, null, null, 0);
                // A cancel can land mid-scale, so the size is forced back to the captured
                // original.
                restoreLayout(container,message);
                restoreViews(message,icon);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(slamAnimator, rotationAnimator);
        animatorSet.start();
    }

    private void runGrowAnimation(final View container,final  TextView message,final  ImageView icon) {
        captureOriginalSize(container);

        message.setDrawingCacheEnabled(true);
        message.buildDrawingCache();
        Bitmap bitmap = message.getDrawingCache();
        icon.setImageBitmap(bitmap.copy(bitmap.getConfig(), true));
        // Unlike the other effects, the icon starts hidden. The first update frame reveals it and
        // begins the fade-in.
        icon.setVisibility(View.GONE);
        message.setVisibility(View.GONE);

        // The peak scale is 1.18. The container grows from 0.5 to 1.18, holds there, then steps
        // down by 0.015 per keyframe to 1.0, across 19 equal intervals.
        final float maxScale = 1.0f + 12.0f * 0.015f;
        slamAnimator = ValueAnimator.ofFloat(
                0.5f,

                1.0f + 12.0f * 0.015f,
                1.0f + 12.0f * 0.015f,
                1.0f + 12.0f * 0.015f,
                1.0f + 12.0f * 0.015f,
                1.0f + 12.0f * 0.015f,
                1.0f + 12.0f * 0.015f,
                1.0f + 12.0f * 0.015f,
                1.0f + 11.0f * 0.015f,
                1.0f + 10.0f * 0.015f,
                1.0f + 9.0f * 0.015f,
                1.0f + 8.0f * 0.015f,
                1.0f + 7.0f * 0.015f,
                1.0f + 6.0f * 0.015f,
                1.0f + 5.0f * 0.015f,
                1.0f + 4.0f * 0.015f,
                1.0f + 3.0f * 0.015f,
                1.0f + 2.0f * 0.015f,
                1.0f + 1.0f * 0.015f,
                1.0f);

        // No interpolator is set, so ValueAnimator's default AccelerateDecelerateInterpolator
        // applies.
        slamAnimator.setDuration(3000);
        slamAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            // Stays 0 until the icon is first shown. The mStartTime > 0 check below relies on
            // that.
            private long mStartTime;

            boolean started = false;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animatedValue = (float) animation.getAnimatedValue();

                ViewGroup.LayoutParams lp = container.getLayoutParams();
                lp.width = (int) (containerWidth * animatedValue);
                lp.height = (int) (containerHeight * animatedValue);

                // 开始缩放时，显示截图，并设置为最大
                if (icon.getVisibility() != View.VISIBLE) {
                    // The icon starts at 1 / (1 + 5 × 0.18) = 1 / 1.9, about 0.53, and stays there
                    // while the container grows.
                    float scale = 1.0f / (1.0f + 5.0f * (maxScale - 1.0f));
                    icon.setScaleX(scale);
                    icon.setScaleY(scale);
                    icon.setVisibility(View.VISIBLE);

                    mStartTime = System.currentTimeMillis();
                }

                // 1.2s 内淡入
                long spend = System.currentTimeMillis() - mStartTime;
                // Alpha follows wall-clock time, not animator progress: 600 ms after reveal it is
                // 0.5. After 1200 ms it is no longer updated here.
                if (mStartTime > 0 && spend <= 1200) {
                    float alpha = (float) spend / 1200;
                    icon.setAlpha(alpha);
                }

                // Between two equal 1.18 keyframes the interpolated value is exactly maxScale, so
                // this match is reliable. started then latches on.
                if (!started && animatedValue == maxScale) {
                    started = true;
                }

                // 在达到最大值后开始缩放
                if (started) {
                    // From the plateau on, the icon scale tracks the container. At 1.09 it is 1 /
                    // 1.45, about 0.69, and at 1.0 it is 1.
                    float scale = 1.0f / (1.0f + 5.0f * ( (animatedValue - 1.0f) ));
                    icon.setScaleX(scale);
                    icon.setScaleY(scale);
                }

                container.setLayoutParams(lp);
            }
        });

        // Grow has no rotation animator, so its start and end callbacks hang on slamAnimator.
        slamAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                callback.onEffectStart();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (cancelled) {
                    return;
                }
                // Grow never changes margins and its last frame is scale 1.0, so only the views
                // need restoring.
                restoreViews(message,icon);
            }

            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
                restoreLayout(container, message);
                restoreViews(message,icon);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(slamAnimator);
        animatorSet.start();
    }

    /**
     * This reverses the snapshot swap and resets the alpha that grow fades. It then reports
     * onEffectEnd; every effect's end and cancel paths come through here.
     */
    private void restoreViews(TextView message, ImageView icon) {
        message.setVisibility(View.VISIBLE);
        icon.setVisibility(View.GONE);
        icon.setAlpha(1f);

        callback.onEffectEnd();
    }

    private void runWobbleAnimation(final View container, final TextView message, final ImageView icon) {
        captureOriginalSize(container);

        message.setDrawingCacheEnabled(true);
        message.buildDrawingCache();
        Bitmap bitmap = message.getDrawingCache();
        icon.setImageBitmap(bitmap.copy(bitmap.getConfig(), true));
        icon.setVisibility(View.VISIBLE);
        message.setVisibility(View.GONE);

        // Scale rises from 1 to 1.8, holds from 1/8 to 5/8 of the run, then eases back through 1.5
        // and 1.2 to 1.
        slamAnimator = ValueAnimator.ofFloat(1.0f, 1.8f, 1.8f, 1.8f, 1.8f, 1.8f, 1.5f, 1.2f, 1.0f);


        // Rotation animation
        rotationAnimator = ValueAnimator.ofFloat(
                0f, 0f, 0f, 0f,
                -6f, 0f,
                6f, 0f,
                -5f, 0f,
                5f, 0f,
                -4f, 0f,
                4f, 0f,
                -3f, 0f,
                3f, 0f,
                -2f, 0f,
                2f, 0f,
                -1f, 0f,
                1f, 0f,
                0f, 0f,
                0f, 0f,
                0f, 0f,
                0f, 0f
                );

        slamAnimator.setDuration(1500);
        slamAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animatedValue = (float) animation.getAnimatedValue();

                ViewGroup.LayoutParams lp = container.getLayoutParams();
                lp.width = (int) (containerWidth * animatedValue);
                lp.height = (int) (containerHeight * animatedValue);

                icon.setScaleX(animatedValue);
                icon.setScaleY(animatedValue);

                container.setLayoutParams(lp);
            }
        });

        rotationAnimator.setDuration(1500);
        rotationAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        rotationAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animatedValue = (float) animation.getAnimatedValue();

                // Wobble requires LinearLayout.LayoutParams on the container. Any other params
                // type makes this cast throw.
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) container.getLayoutParams();

                // degrees to radians
                double rad = animatedValue / 57.3;
                int topBottomMargin = (int) ( (double)lp.height * Math.sin(rad));
                setMargins(container, null, topBottomMargin, null, topBottomMargin);

                container.setRotation(animatedValue);
                container.setLayoutParams(lp);
            }
        });
        // Both wobble animators last 1500 ms, so the rotation listener ends the effect.
        rotationAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                callback.onEffectStart();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (cancelled) {
                    return;
                }
                // The last rotation keyframe is 0, so the final frame already set both margins to
                // 0. The reset here repeats that for the bottom margin.
                setMargins(container, null, null, null, 0);
                restoreViews(message,icon);
            }

            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
                setMargins(container, null, null, null, 0);
                restoreLayout(container,message);
                restoreViews(message,icon);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        // We play the two animations concurrently
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(slamAnimator, rotationAnimator);
        animatorSet.start();

    }

    /**
     * Captures the original size of a view
     * @param container the bubble container view
     */
    private void captureOriginalSize(View container) {
        // Only the first laid-out size is stored. Later runs scale from it rather than from
        // whatever size a previous frame left behind.
        if (containerHeight == 0) {
            containerWidth = container.getWidth();
            containerHeight = container.getHeight();
            baseTextSize = getBaseTextSize();
        }
        timber.log.Timber.d("container origin width:%d", containerWidth);
    }

    /**
     * Restores the layout after an animation
     */
    private void restoreLayout(View container, TextView message) {
        // The size goes back to the captured original and the text size to baseTextSize in pixels.
        ViewGroup.LayoutParams lp = container.getLayoutParams();
        lp.width = containerWidth;
        lp.height = containerHeight;

        container.setLayoutParams(lp);
        message.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseTextSize);
    }

    /**
     * Set the margins of a view while maintaining existing ones
     */
    private void setMargins(View view, Integer left, Integer top, Integer right, Integer bottom) {

        // A null argument leaves that side unchanged. Params of any type other than these three
        // get no margin change at all.
        if (view.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
            if (left != null) {
                params.leftMargin = left;
            }
            if (top != null) {
                params.topMargin = top;
            }
            if (right != null) {
                params.rightMargin = right;
            }
            if (bottom != null) {
                params.bottomMargin = bottom;
            }

            // Setting the params again makes the view pick up the changed margins.
            view.setLayoutParams(params);
        } else if (view.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
            if (left != null) {
                params.leftMargin = left;
            }
            if (top != null) {
                params.topMargin = top;
            }
            if (right != null) {
                params.rightMargin = right;
            }
            if (bottom != null) {
                params.bottomMargin = bottom;
            }

            view.setLayoutParams(params);
        } else if (view.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
            if (left != null) {
                params.leftMargin = left;
            }
            if (top != null) {
                params.topMargin = top;
            }
            if (right != null) {
                params.rightMargin = right;
            }
            if (bottom != null) {
                params.bottomMargin = bottom;
            }

            view.setLayoutParams(params);
        }

    }

}
