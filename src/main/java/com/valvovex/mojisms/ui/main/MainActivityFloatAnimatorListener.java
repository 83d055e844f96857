/*
 * Relays each frame of a ValueAnimator to MainActivity.onShowBarUpdate, adding a float that is
 * fixed when create builds the listener.
 */
package com.valvovex.mojisms.ui.main;

final class MainActivityFloatAnimatorListener implements android.animation.ValueAnimator.AnimatorUpdateListener {
  private final MainActivity activity;

  /**
   * Passed unchanged on every frame, so one animator can feed onShowBarUpdate an extra value it
   * cannot carry itself.
   */
  private final float value;

  private MainActivityFloatAnimatorListener(final MainActivity activity, final float value) {
    this.activity = activity;
    this.value = value;
  }

  public static android.animation.ValueAnimator.AnimatorUpdateListener create(final MainActivity activity,
      final float value) {
    return new MainActivityFloatAnimatorListener(activity, value);
  }

  @Override
  public void onAnimationUpdate(final android.animation.ValueAnimator animation) {
    activity.onShowBarUpdate(value, animation);
  }
}
