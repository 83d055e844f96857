/*
 * Forwards every click on the view it is set on to MainActivity.onArcActClicked with that view;
 * instances come only from create, which wraps the given activity.
 */
package com.valvovex.mojisms.ui.main;

final class ArcActClickListener implements android.view.View.OnClickListener {
  private final MainActivity activity;

  private ArcActClickListener(final MainActivity activity) {
    this.activity = activity;
  }

  public static android.view.View.OnClickListener create(final MainActivity activity) {
    return new ArcActClickListener(activity);
  }

  @Override
  public void onClick(final android.view.View view) {
    activity.onArcActClicked(view);
  }
}
