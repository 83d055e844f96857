/*
 * Hosts a weather view above a fallback view and lets the user drag the weather view upward to
 * dismiss it. onInterceptTouchEvent and onTouchEvent share the touch-down coordinates, and once an
 * upward vertical drag is claimed, each move feeds dragBy, which shifts the view by a negative top
 * margin and fades it. On release the view either springs back or runs animateDismiss, which ends
 * in collapse and swaps in the fallback view. weatherParams is the weather view's own LayoutParams
 * object, changed in place and reapplied, so onFinishInflate must have run before any touch or
 * collapse call.
 */
package com.valvovex.mojisms.ui.main.discovery;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.util.DimenUtils;

/**
 * 自定义LinearLayout, 可用于拦截垂直方向上的Touch事件, 以处理WeatherView的滑动关闭
 */
public class DiscoveryContentHostView extends LinearLayout {

  private WeatherView weatherView;
  private LayoutParams weatherParams;
  /**
   * Written by both touch handlers; the intercept pass records the down point because onTouchEvent
   * never sees ACTION_DOWN when a child takes it.
   */
  private float touchDownX, touchDownY;
  private View fallbackView;

  public DiscoveryContentHostView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();

    weatherView = (WeatherView) findViewById(R.id.pr);
    fallbackView = findViewById(R.id.ps);
    weatherParams = (LayoutParams) weatherView.getLayoutParams();
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    boolean handled;

    switch (MotionEventCompat.getActionMasked(ev)) {
      case MotionEvent.ACTION_DOWN:
        touchDownX = MotionEventCompat.getX(ev, 0);
        touchDownY = MotionEventCompat.getY(ev, 0);
        handled = super.onInterceptTouchEvent(ev);
        break;
      case MotionEvent.ACTION_MOVE:
        float currentX = MotionEventCompat.getX(ev, 0);
        float currentY = MotionEventCompat.getY(ev, 0);
        float deltaY = touchDownY - currentY;  // 上滑为正, 下滑为负
        float deltaX = touchDownX - currentX;
        // Claims the gesture only when it is mostly vertical and the weather view is showing; then
        // an upward or still finger is taken and a downward one returns false, leaving it to
        // children. Example: down at y 500, move to y 420 with an x change of 10 gives deltaY 80,
        // which beats 10, and 420 <= 500, so the drag is intercepted.
        handled = Math.abs(deltaY) > Math.abs(deltaX) && getWeatherView().isShown() ?
          currentY <= touchDownY : super.onInterceptTouchEvent(ev);
        break;
      default:
        handled = super.onInterceptTouchEvent(ev);
        break;
    }

    return handled;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    boolean handled = false;

    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        touchDownX = event.getX();
        touchDownY = event.getY();
        break;
      case MotionEvent.ACTION_MOVE:
        float currentX = event.getX();
        float currentY = event.getY();
        float deltaY = touchDownY - currentY;
        float deltaX = touchDownX - currentX;
        // Moves that are mostly horizontal keep the old start point, so the next vertical move is
        // measured from there.
        if ((Math.abs(deltaY) > Math.abs(deltaX))
          && getWeatherView().isShown()) {
          // 更新起点, 使下次移动时计算的是增量
          touchDownX = currentX;
          touchDownY = currentY;
          dragBy(deltaY);
          handled = true;
        }
        break;
      case MotionEvent.ACTION_UP:
        // A release dismisses once the view has been dragged up past a third of (height - 100).
        // Example: height 400 gives a threshold of 100; a topMargin of -120 dismisses, while -80
        // springs back.
        int alphaTransitionThreshold = (weatherParams.height - 100) / 3;
        if (Math.abs(weatherParams.topMargin) > alphaTransitionThreshold)
          animateDismiss();
        else {
          // Springing back restores full opacity, since dragBy left the view partly faded.
          getWeatherView().setAlpha(1f);
          getWeatherView().setLayoutParams(weatherParams);
          // 关键语句, 用于保证下次touch down计算delta时weather view的位置处于复原状态
          weatherParams.topMargin = 0;
        }
        break;
      default:

        break;
    }

    // Moves not consumed as drags, and every down and up, also go to the LinearLayout handler,
    // whose result is returned.
    if (!handled) handled = super.onTouchEvent(event);

    return handled;
  }

  WeatherView getWeatherView() {
    return weatherView;
  }

  /** 折叠WeatherView, 露出另一视图 */
  public void collapse() {
    weatherView.setVisibility(GONE);
    fallbackView.setVisibility(VISIBLE);
    // Resets the margin so the view is back at rest if it is made visible again.
    weatherParams.topMargin = 0;
  }

  /** 关闭WeatherView的动画  */
  private void animateDismiss() {
    // Slides the view up by its full layout height over 100 ms while accelerating; the animation
    // moves only the drawing, and onAnimationEnd then collapses the view for real.
    Animation anim = new TranslateAnimation(0, 0,
      0, -weatherParams.height);
    anim.setInterpolator(new AccelerateInterpolator());
    anim.setDuration(100);
    weatherView.startAnimation(anim);
    anim.setAnimationListener(new Animation.AnimationListener() {
      @Override public void onAnimationStart(Animation animation) {
      }

      @Override public void onAnimationEnd(Animation animation) {
        collapse();
      }

      @Override public void onAnimationRepeat(Animation animation) {
      }
    });
  }

  /**
   * 按offsetY拖动WeatherView, 并随之调整透明度
   * @param offsetY 本次拖动的距离, 上滑为正
   */
  public void dragBy(float offsetY) {
    // 计算WeatherView的新margin
    weatherParams.topMargin -= offsetY;

    // topMargin不能为正值, 故将其修正为0
    if (weatherParams.topMargin > 0) weatherParams.topMargin = 0;
    // Reapplying the params makes the new margin take effect; the compound subtraction above
    // truncates to an int, and a positive offsetY (upward) makes the margin more negative.
    getWeatherView().setLayoutParams(weatherParams);

    // 计算透明度变化
    float alpha = 1 - ((float) Math.abs(weatherParams.topMargin))
      / (weatherParams.height - 100);
    // Alpha falls linearly over (height - 100) pixels of drag. Example: height 400 and topMargin
    // -150 give 1 - 150/300 = 0.5.
    getWeatherView().setAlpha(alpha);

    // 若 WeatherView 可见部分不超过 44dp, 则折叠 WeatherView
    float minVisibleHeight = DimenUtils.dpToPx(getContext(), 44);
    // Example: with a measured height of 400 and 44dp equal to 132px, the view collapses once
    // topMargin reaches -268 or lower.
    if (weatherParams.topMargin + getWeatherView().getMeasuredHeight() - minVisibleHeight <= 0)
      collapse();
  }
}
