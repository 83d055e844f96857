/*
 * Relays each frame of a ValueAnimator to MainActivity.onHideBarUpdate, adding an int and a float
 * that are both fixed when create builds the listener.
 */
package com.valvovex.mojisms.ui.main;

final class MainActivityIntFloatAnimatorListener implements android.animation.ValueAnimator.AnimatorUpdateListener {
  private final MainActivity activity;

  /**
   * Both index and fraction stay the same for the listener's lifetime; only the animator's current
   * value changes between frames.
   */
  private final int index;

  private final float fraction;

  private MainActivityIntFloatAnimatorListener(final MainActivity activity, final int index, final float fraction) {
    this.activity = activity;
    this.index = index;
    this.fraction = fraction;
  }

  public static android.animation.ValueAnimator.AnimatorUpdateListener create(final MainActivity activity, final int index,
      final float fraction) {
    return new MainActivityIntFloatAnimatorListener(activity, index, fraction);
  }

  @Override
  public void onAnimationUpdate(final android.animation.ValueAnimator animation) {
    activity.onHideBarUpdate(index, fraction, animation);
  }
}
