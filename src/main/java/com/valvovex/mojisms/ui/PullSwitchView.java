/*
 * Shows a ring that the user pulls down, and sways the ring now and then while the window is
 * visible. Touch events on the ring image change the container's height one step at a time. A
 * release, a cancel or a pull past 100 dp animates the height back to its rest value, then reports
 * to the SwitchListener according to how far the ring was pulled. While the window is visible, a
 * posted runnable plays an 8-second sway 3 seconds after the window appears and again every 15
 * seconds. During the sway the ring image may be replaced by a random picture from the assets.
 */
package com.valvovex.mojisms.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.ui.theme.ThemeManager;
import com.valvovex.mojisms.util.AssetUris;
import com.valvovex.mojisms.util.DimenUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

public class PullSwitchView extends FrameLayout implements View.OnClickListener, View.OnTouchListener {

    private boolean on = false;
    private SwitchListener switchListener;

    /**
     * Layout params of ringContainer, captured by shrinkToRest and getHeightDif.
     * updateContainerHeight writes each animated height into this object, so it must be set before
     * the return animation starts.
     */
    private ViewGroup.LayoutParams containerLayoutParams;
    private ImageView ringContainer;
    private AsyncImageView ringImage;

    /**
     * Raw screen Y of the previous touch event. ACTION_MOVE replaces it after each step, so the
     * container grows only by the new increment and not by the total distance since ACTION_DOWN.
     */
    private float touchStartY;
    /**
     * True from ACTION_DOWN until shrinkToRest runs. Moves are ignored while it is false, and a
     * second shrinkToRest call in the same gesture does nothing.
     */
    private boolean dragging;
    private int maxDragHeight;
    private int smallDragThreshold;
    private int largeDragThreshold;
    /**
     * Height declared for the container in the layout; it is the rest position a pull starts from
     * and returns to.
     */
    private int baseHeight;
    private Animator idleAnimator;

    // 随机闪动
    private String currentRingImage;
    /**
     * Time of the last image swap. It starts at 0, so the first sway may swap the image at once.
     */
    private long lastRingUpdateTime;
    private ArrayList<String> ringImages;
    // 安排下一次后，摆动一次
    private Runnable idleRunnable = new Runnable() {
        @Override
        public void run() {
            // The next run is queued 15 seconds ahead before the sway starts, so sways keep
            // repeating for as long as the runnable stays posted.
            scheduleRingUpdate();
            idleAnimator.start();
        }
    };
    private Random random = new Random();

    public PullSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void loadRingImages() {
        try {
            // 拿到目录
            String[] files = this.getContext().getAssets().list("pull_ring_image");
            // Each file in the pull_ring_image asset folder becomes one asset URI, kept in the
            // order the asset manager lists them.
            ringImages = new ArrayList<String>(files.length);
            for (int i = 0; i < files.length; i++) {
                ringImages.add(AssetUris.toAssetUri("pull_ring_image/" + files[i]));
            }
        } catch (IOException ex) {
            timber.log.Timber.e(ex, "get ring image uri error");
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        Context context = getContext();
        inflate(context, R.layout.ko, this);

        ringContainer = (ImageView) findViewById(R.id.a5t);
        ringImage = (AsyncImageView) findViewById(R.id.a5v);
        ringImage.setOnTouchListener(this);
        ringImage.setOnClickListener(this);

        baseHeight = ringContainer.getLayoutParams().height;
        // Thresholds and the limit are converted from dp to pixels once here, because getHeightDif
        // and shrinkToRest compare pixel heights.
        smallDragThreshold = DimenUtils.dpToPx(context, 2);
        largeDragThreshold = DimenUtils.dpToPx(context, 30);
        maxDragHeight = DimenUtils.dpToPx(context, 100);
        applyOnState(on);

        if (!isInEditMode()) {
            Drawable drawable = ThemeManager.getInstance().getRingDrawable();
            if (drawable != null) {
                ringImage.setImageDrawable(drawable);
            }
            // The sway animator is created only outside edit mode. onWindowVisibilityChanged skips
            // its work while this is null, so the idle cycle never starts in a layout preview.
            idleAnimator = createSwayAnimator();
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (idleAnimator != null) {
            if (visibility == VISIBLE) {
                // The first sway comes 3 seconds after the window becomes visible; idleRunnable
                // then reschedules itself every 15 seconds.
                postDelayed(idleRunnable, 3000);
            } else {
                // Pending runs are removed and the running sway is ended, so no rotation continues
                // while the window is hidden.
                removeCallbacks(idleRunnable);
                idleAnimator.end();
            }
        }
    }

    void scheduleRingUpdate() {
        // 下次更新图
        postDelayed(idleRunnable, 15000);
    }

    Animator createSwayAnimator() {
        // 摆动区间 -10到10
        ValueAnimator anim = ValueAnimator.ofFloat(-10, 10);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float value = (Float) valueAnimator.getAnimatedValue();
                // The whole view rotates by the raw value about its top edge.
                setPivotY(0);
                setRotation(value);
                // The ring image turns about its Y axis 18 times as far, so the -10..10 range
                // becomes -180..180 degrees.
                value *= 18;
                ringImage.setRotationY(value);
                // The image is swapped only when its Y rotation is within 1 degree of +90 or -90,
                // where it is edge-on, and at least 10 seconds after the last swap. For example, a
                // value of 5 gives 90 degrees. Only this middle phase checks for a swap.
                if (System.currentTimeMillis() - lastRingUpdateTime > 10000
                        && (Math.abs(value - 90) < 1 || Math.abs(value + 90) < 1)) {
                    updateRingImage();
                }
            }
        });
        anim.setDuration(2000);
        // One reverse repeat makes this phase run from -10 to 10 and back, 4 seconds in all.
        anim.setRepeatCount(1);
        anim.setRepeatMode(ValueAnimator.REVERSE);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());

        ValueAnimator anim2 = ValueAnimator.ofFloat(-10, 0, 5, 0);
        anim2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float value = (Float) valueAnimator.getAnimatedValue();
                setPivotX(getResources().getDimension(R.dimen.kb) / 2);
                setPivotY(0);
                setRotation(value);
                ringImage.setRotationY(value * 18);
            }
        });
        anim2.setDuration(2000);
        anim2.setInterpolator(new AccelerateDecelerateInterpolator());

        ValueAnimator anim3 = ValueAnimator.ofFloat(0, 5, 0, -10);
        anim3.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float value = (Float) valueAnimator.getAnimatedValue();
                setPivotX(getResources().getDimension(R.dimen.kb) / 2);
                setPivotY(0);
                setRotation(value);
                ringImage.setRotationY(value * 18);
            }
        });
        anim3.setDuration(2000);
        anim3.setInterpolator(new AccelerateDecelerateInterpolator());

        AnimatorSet animatorSet = new AnimatorSet();
        // Played in order: anim3 swings from 0 to -10, anim swings to 10 and back, and anim2
        // settles from -10 to 0. The three phases take 8 seconds in total and end at rest.
        animatorSet.playSequentially(anim3, anim, anim2);
        return animatorSet;
    }

    private void applyOnState(boolean value) {
        // 不改变显示状态
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStartY = event.getRawY();
                dragging = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    float dy = event.getRawY();
                    // Increment since the previous move, with 0.5 added before the cast; for
                    // example, a move from 100.0 to 112.6 adds 13 px.
                    int h = (int) (dy - touchStartY + 0.5f);
                    adjustContainerHeight(h);
                    touchStartY = dy;
                    // Past 100 dp of extra height the pull ends by itself, as if the finger had
                    // been lifted.
                    if (getHeightDif() > maxDragHeight) {
                        shrinkToRest();
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                shrinkToRest();
                break;
        }
        // Returning true consumes every event on the ring image.
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.a5v) {
            if (switchListener != null) {
                switchListener.onSwitchOff(on);
            }
        }
    }

    private void adjustContainerHeight(int delta) {
        ViewGroup.LayoutParams layoutParams = ringContainer.getLayoutParams();
        // The height is clamped at 0, so an upward drag cannot make it negative.
        layoutParams.height = Math.max(0, layoutParams.height + delta);
        ringContainer.setLayoutParams(layoutParams);
        invalidate();
    }

    private void shrinkToRest() {
        if (dragging) {
            dragging = false;
            timber.log.Timber.d("shrink");
            containerLayoutParams = ringContainer.getLayoutParams();
            int h = containerLayoutParams.height;
            int dif = h - baseHeight;
            // Overshoot tension is 1 when the container was pushed shorter than rest and 4 when it
            // was pulled longer, so a pull gets the stronger bounce.
            int t = dif < 0 ? 1 : 4;
            ValueAnimator anime = ValueAnimator.ofInt(h, baseHeight);
            anime.setDuration(500);
            anime.setInterpolator(new OvershootInterpolator(t));
            anime.addUpdateListener(this::updateContainerHeight);
            anime.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    ringImage.setOnTouchListener(PullSwitchView.this);
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            // The click listener is removed for the return; the end listener reattaches only the
            // touch listener.
            ringImage.setOnClickListener(null);
            anime.start();

            // 判断是不是完成了动作
            if (dif < smallDragThreshold) {
                // A difference below 2 dp, including 0 for a plain tap and negative values,
                // reports onSwitchOff. Above 30 dp the switch is set on first and onSwitchOn then
                // receives true. Between the two, no callback runs. For example, at 3 px per dp a
                // release 120 px below rest passes the 90 px threshold.
                if (switchListener != null) {
                    switchListener.onSwitchOff(on);
                }
            }
            if (dif > largeDragThreshold) {
                setOn(true);
                if (switchListener != null) {
                    switchListener.onSwitchOn(on);
                }
            }
        }
    }

    void updateContainerHeight(ValueAnimator animation) {
        int v = (Integer) animation.getAnimatedValue();
        containerLayoutParams.height = v;
        ringContainer.setLayoutParams(containerLayoutParams);
    }

    private void updateRingImage() {
        timber.log.Timber.d("updateRingImage");
        currentRingImage = getRandomImage();

        // The image is swapped only when the theme supplies no ring drawable; otherwise the themed
        // image stays and lastRingUpdateTime is left unchanged.
        if (ThemeManager.getInstance().getRingDrawable() == null) {
            if (TextUtils.isEmpty(currentRingImage)) {
                // An empty name falls back to the bundled drawable resource.
                ringImage.loadResource(R.drawable.a44);
            } else {
                ringImage.loadUriString(currentRingImage);
            }
            lastRingUpdateTime = System.currentTimeMillis();
        }
    }

    private int getHeightDif() {
        containerLayoutParams = ringContainer.getLayoutParams();
        return containerLayoutParams.height - baseHeight;
    }

    public void setOn(boolean value) {
        // Only a real change of state reaches applyOnState.
        if (this.on != value) {
            this.on = value;
            applyOnState(isOn());
        }
    }

    public boolean isOn() {
        return on;
    }

    public void setSwitchListener(SwitchListener switchListener) {
        this.switchListener = switchListener;
    }

    private String getRandomImage() {
        if (ringImages == null) {
            // The asset list is loaded on the first call.
            loadRingImages();
        }
        int r = random.nextInt(ringImages.size());
        // A pick equal to the current image is replaced by the next entry, wrapping around; for
        // example, with 5 images and a match at r = 4, index 0 is used. With a single image the
        // same one comes back.
        if (ringImages.get(r).equals(currentRingImage)) {
            r = (r + 1) % ringImages.size();
        }
        return ringImages.get(r);
    }

    public View getRing() {
        return ringImage;
    }

    /**
     * Both callbacks receive the switch state at the time of the call.
     */
    public interface SwitchListener {
        void onSwitchOn(boolean current);

        void onSwitchOff(boolean current);
    }
}
