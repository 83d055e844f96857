/*
 * Forwards every click on the view it is set on to MainActivity.onArcSketchClicked with that view;
 * instances come only from create, which wraps the given activity.
 */
package com.valvovex.mojisms.ui.main;

final class ArcSketchClickListener implements android.view.View.OnClickListener {
  private final MainActivity activity;

  private ArcSketchClickListener(final MainActivity activity) {
    this.activity = activity;
  }

  public static android.view.View.OnClickListener create(final MainActivity activity) {
    return new ArcSketchClickListener(activity);
  }

  @Override
  public void onClick(final android.view.View view) {
    activity.onArcSketchClicked(view);
  }
}
