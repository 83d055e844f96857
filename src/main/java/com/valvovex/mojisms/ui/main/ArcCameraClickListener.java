/*
 * Forwards every click on the view it is set on to MainActivity.onArcCameraClicked with that view;
 * instances come only from create, which wraps the given activity.
 */
package com.valvovex.mojisms.ui.main;

final class ArcCameraClickListener implements android.view.View.OnClickListener {
  private final MainActivity activity;

  private ArcCameraClickListener(final MainActivity activity) {
    this.activity = activity;
  }

  public static android.view.View.OnClickListener create(final MainActivity activity) {
    return new ArcCameraClickListener(activity);
  }

  @Override
  public void onClick(final android.view.View view) {
    activity.onArcCameraClicked(view);
  }
}
