/*
 * Runnable posted by SplashActivity.onStart with a 2000 ms delay on a first start; running it
 * calls showSetDefaultContainer on the wrapped activity.
 */
package com.valvovex.mojisms.ui.main;

final class SplashShowSetDefaultRunnable implements java.lang.Runnable {
  private final SplashActivity activity;

  private SplashShowSetDefaultRunnable(final SplashActivity activity) {
    this.activity = activity;
  }

  public static java.lang.Runnable create(final SplashActivity activity) {
    return new SplashShowSetDefaultRunnable(activity);
  }

  @Override
  public void run() {
    activity.showSetDefaultContainer();
  }
}
