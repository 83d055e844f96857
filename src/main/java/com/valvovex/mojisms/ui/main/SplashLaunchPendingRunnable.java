/*
 * Runnable posted by SplashActivity.onStart with a 500 ms delay on repeat starts; running it calls
 * launchPendingPush on the wrapped activity.
 */
package com.valvovex.mojisms.ui.main;

final class SplashLaunchPendingRunnable implements java.lang.Runnable {
  private final SplashActivity activity;

  private SplashLaunchPendingRunnable(final SplashActivity activity) {
    this.activity = activity;
  }

  public static java.lang.Runnable create(final SplashActivity activity) {
    return new SplashLaunchPendingRunnable(activity);
  }

  @Override
  public void run() {
    activity.launchPendingPush();
  }
}
