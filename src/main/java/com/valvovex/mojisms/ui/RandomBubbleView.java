/*
 * Fills a header area with 20 drifting bubble images and a logo that fades in and out, taking
 * turns with a text that shows a count read from the database. setBubbleDrawables starts
 * everything: it releases the previous bubbles, builds templates from the given drawables, creates
 * the bubbles with random positions and speeds, and starts two animators. The bubble animator only
 * supplies frame ticks. On each tick every bubble's margins move, and bubbles that leave the area
 * restart at the bottom. The logo animator drives alpha and, on each repeat, switches which of the
 * logo and the text is shown. Window visibility changes pause and resume both animators and reload
 * the count.
 */
package com.valvovex.mojisms.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.datamodel.DataModel;
import com.valvovex.mojisms.datamodel.DataModelQueries;
import com.valvovex.mojisms.ui.theme.ThemeManager;
import com.valvovex.mojisms.util.SchedulerProvider;
import com.valvovex.mojisms.datamodel.DataManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

// 用于显示主界面的气泡和logo
public class RandomBubbleView extends RelativeLayout {
    // 区域宽高
    private int areaWidth;
    private int areaHeight;

    // 气泡
    private List<ImageView> bubbles;
    /**
     * Per-bubble steps in pixels, keyed by bubble index: each frame adds horizontalSpeeds to
     * leftMargin and subtracts verticalSpeeds from topMargin.
     */
    private Map<Integer, Integer> verticalSpeeds;
    private Map<Integer, Integer> horizontalSpeeds;
    private Map<Integer, Integer> speedChangePoints;
    /**
     * Non-null only while bubbles exist. startBubbles builds bubbles only when this is null, and
     * releaseBubbles sets it back to null.
     */
    private ValueAnimator bubbleAnimator;
    private Random random;
    private TextView countText;
    private ImageView logoView;
    private View placeholderView;

    // 元素：图片，速度系数
    private Object[][] bubbleTemplates = null;

    // logo
    private ValueAnimator logoAnimator = ValueAnimator.ofFloat(0, 1);
    // logo是否可见
    private boolean logoVisible = true;
    /**
     * Last loaded count; while it is 0, LogoRepeatListener shows only the logo.
     */
    private int count;
    /**
     * cycleCount counts logo animator repeats since the last reset. showingCountText holds which
     * view the next switch shows, with true meaning the count text.
     */
    private int cycleCount;
    private boolean showingCountText;

    /**
     * Kept so that hiding the window can drop a count query that is still running.
     */
    private rx.Subscription loadSubscription;

    public RandomBubbleView(Context context) {
        this(context, null);
    }

    public RandomBubbleView(Context context, AttributeSet attr) {
        super(context, attr);
        Resources res = context.getResources();
        // Bubbles move within the full display width and a height taken from a dimension resource;
        // these bounds drive respawning and edge anchoring.
        areaWidth = res.getDisplayMetrics().widthPixels;
        areaHeight = res.getDimensionPixelOffset(R.dimen.ik);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        countText = (TextView) findViewById(R.id.z4);
        placeholderView = findViewById(R.id.a42);

        logoView = (ImageView) findViewById(R.id.a41);
        Drawable d = ThemeManager.getInstance().getRandomBubbleHeaderImage();
        logoView.setImageDrawable(d);

        if (!this.isInEditMode()) {
            // The count is loaded only outside edit mode.
            loadCount();
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        timber.log.Timber.d("on window visibility changed:%b", visibility == VISIBLE);
        // Nothing is resumed or paused until setBubbleDrawables has started the bubbles.
        if (bubbleAnimator != null) {
            if (visibility == VISIBLE) {
                // Duration and repeat count are restored here because cancelAnimator set both to 0
                // when the window was hidden; -1 repeats without end.
                bubbleAnimator.setDuration(5000);
                loadCount();
                bubbleAnimator.setRepeatCount(-1);
                bubbleAnimator.start();
                // The logo fade resumes only while the logo is meant to be visible, starting a
                // fresh switch sequence.
                if (logoVisible) {
                    // 文字闪烁
                    cycleCount = 0;
                    showingCountText = false;
                    logoAnimator.setRepeatCount(-1);
                    logoAnimator.setDuration(5000);
                    logoAnimator.start();
                }
            } else {
                // Hiding drops any pending count query and stops both animators.
                SchedulerProvider.unsubscribe(loadSubscription);
                bubbleAnimator.setDuration(0);
                bubbleAnimator.setRepeatCount(0);
                bubbleAnimator.cancel();
                cancelAnimator(logoAnimator);
            }
            super.onWindowVisibilityChanged(visibility);
        }
    }

    public void loadCount() {
        // queryCount runs inside fromCallable under the schedulers from SchedulerProvider, and the
        // result goes to setCount.
        loadSubscription = rx.Observable.fromCallable(() -> DataModelQueries.queryCount(DataManager.getInstance().getDatabase()))
            .compose(SchedulerProvider.applySchedulers())
            .subscribe(this::setCount);
    }

    void setCount(Integer v) {
        count = v;
        countText.setText(getResources().getString(R.string.yn, count));
    }

    private void startBubbles() {
        // Bubbles are built once per template list, and bubbleTemplates must already hold a list
        // from buildBubbleTemplates.
        if (bubbleAnimator == null) {
            // 初始化动画
            if (bubbles != null) {
                releaseBubbles();
            } else {
                bubbles = new ArrayList<ImageView>();
                horizontalSpeeds = new HashMap<Integer, Integer>();
                verticalSpeeds = new HashMap<Integer, Integer>();
                speedChangePoints = new HashMap<Integer, Integer>();
                random = new Random();
            }

            // 创建气泡
            for (int i = 0; i < 20; i++) {
                // 气泡图片
                Drawable d = (Drawable) bubbleTemplates[i % bubbleTemplates.length][0];
                // Each template pairs a drawable with a speed factor. With 20 bubbles and 20
                // templates, bubble i uses template i.
                int bubbleWidth = (Integer) bubbleTemplates[i % bubbleTemplates.length][1];
                ImageView bubble = new ImageView(getContext());
                bubble.setBackground(d);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.leftMargin = random.nextInt(areaWidth);
                params.topMargin = random.nextInt(areaHeight);
                bubble.setLayoutParams(params);
                // 重新设置边框的方式
                placeBubble(bubble);
                addView(bubble);
                bubbles.add(bubble);
                // 随机一个运动方向
                horizontalSpeeds.put(i, randomHorizontalSpeed(bubbleWidth));
                // Speeds come from the template's factor. Factor 10 gives a horizontal step of
                // -5..4 px and a rise of 1..5 px per frame; factor 2 gives -1..0 px sideways and a
                // rise of exactly 1 px.
                verticalSpeeds.put(i, randomVerticalSpeed(bubbleWidth));
                speedChangePoints.put(i, getSpeedChangePoint());
            }
            // The animated value is never read; the animator only supplies frame callbacks and
            // runs until it is cancelled.
            bubbleAnimator = ValueAnimator.ofFloat(0, 1);
            bubbleAnimator.setDuration(5000);
            bubbleAnimator.setRepeatCount(-1);
            bubbleAnimator.setRepeatMode(ValueAnimator.REVERSE);

            bubbleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                // Starts at 0, so the first callback always moves the bubbles.
                private long lastFrameTime;

                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    // 限制绘制，最多40ms动画一次
                    long currentTime = System.currentTimeMillis();
                    long delta = currentTime - lastFrameTime;
                    // Callbacks within 40 ms of the last processed one are skipped, so bubbles
                    // move at most 25 times a second, each time by their full step.
                    if (delta >= 40) {
                        lastFrameTime = currentTime;
                    } else {
                        return;
                    }
                    for (int i = 0; i < bubbles.size(); i++) {
                        ImageView bubble = bubbles.get(i);
                        int dw = horizontalSpeeds.get(i);
                        int dh = verticalSpeeds.get(i);
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bubble.getLayoutParams();
                        params.leftMargin = params.leftMargin + dw;
                        // The vertical speed is always positive, so subtracting it moves every
                        // bubble upward.
                        params.topMargin = params.topMargin - dh;
                        // 重置，从下面冒出来
                        if (params.leftMargin > areaWidth || params.leftMargin < -bubble.getWidth() || params.topMargin < 0 - bubble.getHeight()) {
                            // A bubble that has gone past the right edge, fully past the left edge
                            // or fully above the top restarts just below the bottom of the area,
                            // at a random x from randomStartX and with new speeds from its
                            // template.
                            params.leftMargin = randomStartX(bubble.getWidth());
                            params.topMargin = areaHeight;
                            horizontalSpeeds.put(i, randomHorizontalSpeed((Integer) bubbleTemplates[i % bubbleTemplates.length][1]));
                            verticalSpeeds.put(i, randomVerticalSpeed((Integer) bubbleTemplates[i % bubbleTemplates.length][1]));
                        }
                        // Near the right edge the bubble is anchored to the parent's right side
                        // with rightMargin = areaWidth - left - width. For example, an area of
                        // 1080, a width of 40 and a left margin of 1060 give -20, the same
                        // position measured from the right. The bottom edge is handled the same
                        // way below.
                        if (params.leftMargin > areaWidth - bubble.getWidth()) {
                            params.rightMargin = areaWidth - params.leftMargin - bubble.getWidth();
                            params.addRule(ALIGN_PARENT_LEFT, 0);
                            params.addRule(ALIGN_PARENT_RIGHT);
                        } else {
                            params.addRule(ALIGN_PARENT_RIGHT, 0);
                            params.addRule(ALIGN_PARENT_LEFT);
                        }
                        if (params.topMargin > areaHeight - bubble.getHeight()) {
                            params.bottomMargin = areaHeight - params.topMargin - bubble.getHeight();
                            params.addRule(ALIGN_PARENT_TOP, 0);
                            params.addRule(ALIGN_PARENT_BOTTOM);
                        } else {
                            params.addRule(ALIGN_PARENT_BOTTOM, 0);
                            params.addRule(ALIGN_PARENT_TOP);
                        }
                        // Setting the params again applies the new margins and rules.
                        bubble.setLayoutParams(params);
                    }
                }
            });
            bubbleAnimator.start();
        }
    }

    private void startLogoAnimation() {
        // Resets the switch sequence and replaces every listener, so repeated calls never stack
        // update or repeat listeners.
        cycleCount = 0;
        showingCountText = false;
        cancelAnimator(logoAnimator);
        logoAnimator.removeAllUpdateListeners();
        logoAnimator.removeAllListeners();
        logoAnimator.setDuration(5000);
        logoAnimator.setRepeatCount(-1);
        // REVERSE makes alpha fade from 0 to 1 and then from 1 to 0, with each direction being one
        // 5-second repeat.
        logoAnimator.setRepeatMode(ValueAnimator.REVERSE);
        logoAnimator.addUpdateListener(this::updateLogoAlpha);
        logoAnimator.addListener(new LogoRepeatListener());
        logoAnimator.start();
    }

    /**
     * Switches between the logo and the count text on the logo animation's repeats.
     */
    class LogoRepeatListener extends AnimatorListenerAdapter {
        @Override
        public void onAnimationRepeat(Animator animation) {
            // The switch is posted to the view's message queue instead of running inside the
            // animator callback.
            post(() -> updateBubbleState());
        }

        // 根据计数切换logo和文字
        void updateBubbleState() {
            if (count == 0) {
                // 只用显示Logo
                countText.setVisibility(GONE);
                logoView.setVisibility(VISIBLE);
            } else {
                // 如果是第二次，就开始切换,或者刚切回来就显示
                cycleCount++;
                // Switches happen on repeat 1 and on every even repeat: repeat 1 shows the logo, 2
                // the count text, 4 the logo and 6 the text. After the first switch, each view
                // stays up for two repeats.
                if (cycleCount % 2 == 0 || cycleCount == 1) {
                    // 都要进行状态更新
                    if (showingCountText) {
                        // 隐掉logo，显示文字
                        logoView.setVisibility(GONE);
                        // The incoming view copies the outgoing view's alpha, so the fade
                        // continues without a jump.
                        countText.setAlpha(logoView.getAlpha());
                        countText.setVisibility(VISIBLE);
                    } else {
                        // 隐掉文字，显示logo
                        countText.setVisibility(GONE);
                        logoView.setAlpha(countText.getAlpha());
                        logoView.setVisibility(VISIBLE);
                    }
                    showingCountText = !showingCountText;
                }
            }
        }
    }

    void updateLogoAlpha(ValueAnimator animation) {
        float v = (Float) animation.getAnimatedValue();
        // The fraction is applied only to views that are visible; hidden views keep the alpha they
        // had.
        if (countText.getVisibility() == VISIBLE) {
            countText.setAlpha(v);
        }
        if (logoView.getVisibility() == VISIBLE) {
            logoView.setAlpha(v);
        }
    }

    public void releaseBubbles() {
        // Stops both animators and removes every bubble view. bubbleTemplates is cleared as well,
        // so startBubbles needs a new template list from setBubbleDrawables.
        cancelAnimator(bubbleAnimator);
        bubbleAnimator = null;
        cancelAnimator(logoAnimator);
        if (bubbles != null) {
            // 移除
            for (View v : bubbles) {
                removeView(v);
            }
            bubbles.clear();
            bubbles = null;

            horizontalSpeeds.clear();
            horizontalSpeeds = null;

            verticalSpeeds.clear();
            verticalSpeeds = null;

            speedChangePoints.clear();
            speedChangePoints = null;
        }
        // 释放图片
        bubbleTemplates = null;
    }

    private void placeBubble(ImageView bubble) {
        // Called before the bubble is added and measured, so getWidth and getHeight are 0 here and
        // only the margins, compared with the area bounds, choose the rules.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bubble.getLayoutParams();
        if (params.leftMargin > areaWidth - bubble.getWidth()) {
            params.rightMargin = areaWidth - params.leftMargin - bubble.getWidth();
            params.addRule(ALIGN_PARENT_LEFT, 0);
            params.addRule(ALIGN_PARENT_RIGHT);
        } else {
            params.addRule(ALIGN_PARENT_RIGHT, 0);
            params.addRule(ALIGN_PARENT_LEFT);
        }
        if (params.topMargin > areaHeight - bubble.getHeight()) {
            params.bottomMargin = areaHeight - params.topMargin - bubble.getHeight();
            params.addRule(ALIGN_PARENT_TOP, 0);
            params.addRule(ALIGN_PARENT_BOTTOM);
        } else {
            params.addRule(ALIGN_PARENT_BOTTOM, 0);
            params.addRule(ALIGN_PARENT_TOP);
        }
        bubble.setLayoutParams(params);
    }

    /**
     * 随机生成一个水平方向的速度
     */
    private int randomHorizontalSpeed(int elementWidth) {
        // Uniform over -w/2 .. w/2-1; for example, a factor of 10 gives -5..4, so a bubble may
        // drift either way or rise straight up.
        return random.nextInt(elementWidth) - (elementWidth / 2);
    }

    /**
     * 随机这个元素的垂直方向速度
     */
    private int randomVerticalSpeed(int elementWidth) {
        // 垂直速度尽可能差不多
        return random.nextInt(elementWidth) / 2 + 1;
    }

    /**
     * 随机一个速度变化点（30到59）
     */
    private int getSpeedChangePoint() {
        return random.nextInt(30) + 30;
    }

    /**
     * 随机一个开始X，可能为负
     */
    private int randomStartX(int elementWidth) {
        // Range is -w .. areaWidth-1; for example, an area of 1080 and a width of 40 give
        // -40..1079.
        return random.nextInt(areaWidth + elementWidth) - elementWidth;
    }

    /**
     * 设置气泡的图片
     */
    public void setBubbleDrawables(List<Drawable> drawables) {
        // Old bubbles and animators are released first, so each call rebuilds everything from the
        // new list.
        releaseBubbles();
        // 设置背景
        setBackground(ThemeManager.getInstance().getMainToolBackground());
        // 顶部的logo
        logoView.setImageDrawable(ThemeManager.getInstance().getRandomBubbleHeaderImage());

        // The list must hold at least 13 entries, since buildBubbleTemplates reads indices 1 to
        // 12. With null, no bubbles run, and the logo stays still at full alpha with the count
        // text hidden.
        if (drawables != null) {
            placeholderView.setVisibility(GONE);
            bubbleTemplates = buildBubbleTemplates(drawables);
            logoView.setVisibility(VISIBLE);
            countText.setVisibility(INVISIBLE);
            startBubbles();
            startLogoAnimation();
        } else {
            countText.setAlpha(1);
            logoView.setAlpha(1);
            logoView.setVisibility(VISIBLE);
            countText.setVisibility(INVISIBLE);
        }
    }

    private Object[][] buildBubbleTemplates(List<Drawable> drawables) {
        // Twenty templates: twelve with factor 10 using drawables 1 to 10, with 9 and 10 used
        // twice, then eight with factor 2 using drawables 11 and 12. Index 0 is never read.
        return new Object[][]{
            {drawables.get(1), 10},
            {drawables.get(2), 10},
            {drawables.get(3), 10},
            {drawables.get(4), 10},
            {drawables.get(5), 10},
            {drawables.get(6), 10},
            {drawables.get(7), 10},
            {drawables.get(8), 10},
            {drawables.get(9), 10},
            {drawables.get(10), 10},
            {drawables.get(9), 10},
            {drawables.get(10), 10},
            {drawables.get(11), 2},
            {drawables.get(12), 2},
            {drawables.get(11), 2},
            {drawables.get(12), 2},
            {drawables.get(12), 2},
            {drawables.get(11), 2},
            {drawables.get(12), 2},
            {drawables.get(12), 2},
        };
    }

    public void setLogoViewVisible(boolean visible) {
        if (logoVisible != visible) {
            logoVisible = visible;
            // With bubbles running, showing the logo restarts the fade from alpha 0 with a fresh
            // switch sequence, and hiding it stops the logo animator and hides both views. Without
            // bubbles, only the logo's visibility changes and the text is removed.
            if (bubbleAnimator != null) {
                if (visible) {
                    // 从隐藏到显现
                    logoView.setVisibility(VISIBLE);
                    logoView.setAlpha(0);
                    countText.setAlpha(0);
                    cycleCount = 0;
                    showingCountText = false;
                    logoAnimator.setDuration(5000);
                    logoAnimator.setRepeatCount(-1);
                    logoAnimator.start();
                } else {
                    cancelAnimator(logoAnimator);
                    countText.setVisibility(INVISIBLE);
                    logoView.setVisibility(INVISIBLE);
                }
            } else {
                logoView.setVisibility(visible ? VISIBLE : INVISIBLE);
                countText.setVisibility(GONE);
            }
        }
    }

    private void cancelAnimator(ValueAnimator a) {
        if (a != null) {
            // Duration and repeat count are zeroed before cancel, so callers that restart the
            // animator must set them again, as onWindowVisibilityChanged and setLogoViewVisible
            // do.
            a.setDuration(0);
            a.setRepeatCount(0);
            a.cancel();
        }
    }
}
