/*
 * Runs one floating-emoji effect inside a RelativeLayout. play waits for the container to be laid
 * out if its size is still zero. prepareItems then fills the container with ImageViews whose start
 * positions and motion factors come from the chosen preset. A single ValueAnimator repositions,
 * rotates, scales and fades every view on each frame. Mode, spread, duration and the item list are
 * shared fields that prepareItems sets and the update listener reads, so prepareItems must run
 * before the animator starts. Start and end are reported to the EffectCallback passed in.
 */
package com.valvovex.mojisms.ui.messageeffect;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class EmojiFloatAnimator {

    // 0: right to left, 1: bottom to top, 2: left to right, 3: top to bottom
    private int mode = 1;
    /**
     * Sprite pool of the current preset; each view's drawable and motion settings are drawn from
     * it at random.
     */
    private List<EmojiSprite> images = new ArrayList<>();
    /**
     * One entry per ImageView of the current run, holding its start margins and motion factors;
     * the update listener walks this list every frame.
     */
    private List<MoveObjectBean> items;
    private int containerWidth, containerHeight;
    private RelativeLayout container;
    private Context context;
    /**
     * Preset base scale. In randomizePosition it sets how far beyond the entry edge views may
     * start, and in the update listener it adds to every view's travel factor.
     */
    private float spread;
    /**
     * prepareItems replaces this initial value with the preset's getDuration before each run.
     */
    private int duration = 6000;
    private MessageEffectUtils.EffectCallback listener;

    /**
     * Maps preset id to generator; registerConfigs fills ids 200 to 203. Any other id gives null
     * and a NullPointerException in prepareItems.
     */
    private Map<Integer, MoveObjectGenerator> configs;
    private MoveObjectGenerator currentConfig;

    private int itemCount;

    /**
     * Width and height read zero until the container is laid out, so in that case they are read
     * again on the first global layout pass.
     */
    public EmojiFloatAnimator(Context context, RelativeLayout container, MessageEffectUtils.EffectCallback listener) {
        this.container = container;
        this.context = context;
        containerWidth = this.container.getWidth();
        containerHeight = this.container.getHeight();
        this.listener = listener;

        if(containerHeight == 0){
            this.container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removing itself first makes the listener run once instead of on every later
                    // layout.
                    EmojiFloatAnimator.this.container.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                    containerWidth = EmojiFloatAnimator.this.container.getWidth();
                    containerHeight = EmojiFloatAnimator.this.container.getHeight();

                }
            });
        }

        registerConfigs();

    }

    /**
     * Kept across plays so a run still in progress can be cancelled when the next one starts.
     */
    private ValueAnimator animator;

    public void registerConfigs(){
        configs = new HashMap<>();
        configs.put(200, new EffectPresets.SparseFloatPreset());
        configs.put(201, new EffectPresets.SingleFloatPreset());
        configs.put(202, new EffectPresets.DefaultFloatPreset());
        configs.put(203, new EffectPresets.HeavyFloatPreset());

    }

    /**
     * 启动播放
     */
    public void play(final int configId) {
        timber.log.Timber.d("mContainerWidth:%d", containerWidth);
        // A zero width means the container has not been measured yet, so the start waits for the
        // next layout pass. The size is read there first because positions and duration depend on
        // it.
        if(containerWidth == 0){
            timber.log.Timber.d("container height == 0");
            container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    container.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                    containerWidth = container.getWidth();
                    containerHeight = container.getHeight();

                    startAnimation(configId);
                }
            });
        }
        else{
            timber.log.Timber.d("container height != 0");
            startAnimation(configId);
        }
    }


    /**
     * prepareItems runs first because the code below reads the mode, duration and spread it sets.
     * It also swaps in new views and a new items list before any old animator is cancelled.
     */
    private void startAnimation(final int configId){
        prepareItems(configId);


        if(animator != null && animator.isRunning()){
            // Cancelling also makes Android call onAnimationEnd on the old run's listener, so the
            // callback gets onEffectEnd for that run before the new onEffectStart.
            animator.cancel();
        }

        // Progress runs from 0 to 1.1, not 1. A view with travel factor 0 and spread 0 covers its
        // full distance at 1.0 and then moves a tenth further.
        animator = ValueAnimator.ofFloat(0f, 1.2f - 0.1f);

        // vertical modes scale the duration by the container's aspect ratio
        if(this.mode == 1 || this.mode == 3){
            // Taller containers get proportionally longer vertical runs. With a duration of 6000
            // in a 1080×1920 container the factor is about 1.78, and the compound assignment
            // truncates 10666.67 to 10666 ms.
            this.duration *= ((float)containerHeight / containerWidth);
        }
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float ratio = (float) animation.getAnimatedValue();

                for (int i = 0; i < items.size(); i++) {

                    MoveObjectBean bean = items.get(i);
                    ImageView iv = bean.imageView;
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iv.getLayoutParams();

                    int topMargin = params.topMargin;
                    int leftMargin = params.leftMargin;
                    //根据不同模式 设置view的位置
                    switch (mode) {
                        case 1: // bottom to top
                            // The view moves up by the container height plus its own height,
                            // scaled by progress and by its travel factor. With container height
                            // 1000, view height 100, factor 0 and spread 0, a view starting at top
                            // 1000 reaches -100 at ratio 1, just past the top edge.
                            topMargin = (int) (bean.originTopMargin - (containerHeight + iv.getHeight()) * ratio * (bean.ySpeedRatio + 1 + spread));
                            // Sideways drift is a fraction of the container width set by
                            // xSpeedRatio; 0 keeps the column fixed.
                            leftMargin = (int) (bean.originLeftMargin + containerWidth * ratio * bean.xSpeedRatio);
                            break;
                        case 2: // left to right
                            topMargin = (int) (bean.originTopMargin + containerHeight * ratio * bean.ySpeedRatio);
                            leftMargin = (int) (bean.originLeftMargin + (containerWidth + iv.getWidth()) * ratio * (bean.xSpeedRatio + 1 + spread));
                            break;

                        case 3: // top to bottom
                            topMargin = (int) (bean.originTopMargin + (containerHeight + iv.getHeight()) * ratio * (bean.ySpeedRatio + 1 + spread));
                            leftMargin = (int) (bean.originLeftMargin + containerWidth * ratio * bean.xSpeedRatio);
                            break;
                        case 0: // right to left
                            topMargin = (int) (bean.originTopMargin + containerHeight * ratio* bean.ySpeedRatio);
                            leftMargin = (int) (bean.originLeftMargin - (containerWidth + iv.getWidth()) * ratio * (bean.xSpeedRatio + 1 + spread));
                            break;
                    }

                    params.topMargin = topMargin;
                    params.leftMargin = leftMargin;

                    // Past the right limit, the view is anchored to the right edge with a negative
                    // right margin that gives the same position. Width 1000, view width 100 and
                    // left margin 950 give a right margin of -50, which puts the view at 950 to
                    // 1050. Rules set to 0 are cleared so only one horizontal anchor applies.
                    if (params.leftMargin > containerWidth - params.width) {
                        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
                        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        params.rightMargin = containerWidth - leftMargin - params.width;
                    } else {
                        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        params.leftMargin = leftMargin;
                    }

                    // Same switch vertically: a view lower than containerHeight minus its own
                    // height is anchored to the bottom with a negative bottom margin.
                    if(params.topMargin > containerHeight - params.height){

                        params.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
                        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        params.bottomMargin = containerHeight - topMargin - params.height;
                    }
                    else{
                        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
                        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        params.topMargin = topMargin;
                    }



                    iv.setLayoutParams(params);

                    // rotateSpeed counts full turns per unit of progress; speed 3 at the end value
                    // 1.1 gives 1188 degrees.
                    if(bean.rotateSpeed != 0){
                        iv.setRotation(360f * ratio * bean.rotateSpeed);
                    }

                    if(bean.scaleSpeed != 0){
                        // Scale swings between scaleMin and scaleMax on the absolute cosine,
                        // starting at scaleMax at ratio 0. Because 3.14 stands close to pi, each
                        // 1/scaleSpeed of progress is one full pulse.
                        float scale = (float) (Math.abs(Math.cos(3.14 * ratio * bean.scaleSpeed)) * (bean.scaleMax - bean.scaleMin) + bean.scaleMin);
                        iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        iv.setScaleX(scale);
                        iv.setScaleY(scale);
                    }

                    if(bean.alphaSpeed != 0){
                        // Opacity follows the same absolute-cosine curve, starting at alphaMax and
                        // dipping to alphaMin.
                        double alphaDelta = (Math.abs(Math.cos(3.14 * ratio * bean.alphaSpeed)) * (bean.alphaMax - bean.alphaMin));
                        iv.setAlpha((float) ( bean.alphaMin + alphaDelta));
                    }
                }
            }
        });

        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The listener is called without a null check, so the callback given to the
                // constructor must be non-null.
                listener.onEffectStart();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                listener.onEffectEnd();
            }

            @Override
            public void onAnimationCancel(Animator animation) {}

            @Override
            public void onAnimationRepeat(Animator animation) {}
        });
        animator.start();
    }

    /**
     * Loads the preset's settings into the shared fields, then clears the container and builds
     * itemCount new views. Each view is placed and configured before it joins items.
     */
    private void prepareItems(int configId){

        currentConfig = configs.get(configId);

        // The preset's getLayerCount is the direction mode: 0 right to left, 1 bottom to top, 2
        // left to right, 3 top to bottom. Any other value sets no margins, so views sit at the top
        // left and never change position.
        mode = currentConfig.getLayerCount();

        duration = currentConfig.getDuration();

        images = currentConfig.createMoveObjects();
        itemCount = currentConfig.getCount();
        spread = currentConfig.getBaseScale();

        // Views of a previous run are removed here, so one effect shows at a time.
        container.removeAllViews();
        items = new ArrayList<>();
        for (int i = 0; i < itemCount; i++) {
            ImageView iv = new ImageView(context);

            //生成随机图片、大小和位置
            EmojiSprite sprite = images.get(new Random().nextInt(images.size()));
            // Each view gets its own uniform pick from the pool, so duplicated rows raise a
            // drawable's share.
            iv.setImageResource(sprite.imageRes);

            // Must run before configureItem, which copies the margins set here as the view's
            // origin.
            randomizePosition(iv);

            container.addView(iv);
            MoveObjectBean bean = new MoveObjectBean();
            bean.imageView = iv;

            configureItem(bean, sprite);

            items.add(bean);
        }

    }

    /**
     * The travel-axis factor comes from nextRandomRatio and the cross-axis drift from
     * nextRandomSpeed. The sprite's scale, alpha and rotation settings are copied onto the bean,
     * so the update listener reads one object per view.
     */
    private void configureItem(MoveObjectBean bean, EmojiSprite sprite){

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bean.imageView.getLayoutParams();

        // Origins are fixed here; every frame computes margins from them, not from the previous
        // frame's values.
        bean.originLeftMargin = params.leftMargin;
        bean.originTopMargin = params.topMargin;

        Random random = new Random();
        switch (mode){
            case 0:
            case 2:
                bean.xSpeedRatio = currentConfig.nextRandomRatio();
                bean.ySpeedRatio = currentConfig.nextRandomSpeed();
                break;


            case 1:
            case 3:
                bean.xSpeedRatio = currentConfig.nextRandomSpeed();
                bean.ySpeedRatio = currentConfig.nextRandomRatio();
                break;

        }
        bean.rotateSpeed = sprite.rotateSpeed;
        bean.scaleSpeed = sprite.scaleSpeed;
        bean.scaleMin = sprite.scaleMin;
        bean.scaleMax = sprite.scaleMax;
        bean.alphaSpeed = sprite.alphaSpeed;
        bean.alphaMax = sprite.alphaMax;
        bean.alphaMin = sprite.alphaMin;
    }

    /**
     * 随机一个位置，作为开始飞的开始位置
     */
    private void randomizePosition(ImageView iv) {

        Random random = new Random();
        // Width and height are then set to the drawable's intrinsic pixel size, which the overflow
        // checks in the update listener rely on.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        //设置view的宽高
        params.width = iv.getDrawable().getIntrinsicWidth();
        params.height = iv.getDrawable().getIntrinsicHeight();

        switch (mode) {
            case 1:
                // Starts below the bottom edge, between containerHeight and
                // containerHeight×(1+spread); height 1000 and spread 0.5 give 1000 to 1500.
                params.topMargin = (int) (containerHeight * (spread * nextRandomFraction(random) + 1.0f));
                // The horizontal start keeps the whole view inside the container width.
                params.leftMargin = (int) (nextRandomFraction(random) * (containerWidth - params.width));
                break;
            case 2:
                params.topMargin = (int) (containerHeight * nextRandomFraction(random));
                // Starts fully left of the left edge, up to spread × width further out.
                params.leftMargin = (int) (-params.width - nextRandomFraction(random) * spread * containerWidth);
                break;

            case 3:
                // Starts fully above the top edge, up to spread × height higher.
                params.topMargin = (int) (-params.height - containerHeight * nextRandomFraction(random) * spread);
                params.leftMargin = (int) (nextRandomFraction(random) * (containerWidth - params.width));
                break;
            case 0:
                params.topMargin = (int) (containerHeight * nextRandomFraction(random));
                // Starts at or beyond the right edge, up to spread × width past it.
                params.leftMargin = (int) ((nextRandomFraction(random) * spread + 1.0f) * containerWidth);
                break;
        }


        iv.setLayoutParams(params);
    }

    private float nextRandomFraction(Random random){
        // nextFloat already lies in [0, 1), so the remainder returns it unchanged.
        float r = random.nextFloat() % 1.0f;
        return r;
    }

}
