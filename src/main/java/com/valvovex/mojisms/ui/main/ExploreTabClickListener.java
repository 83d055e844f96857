/*
 * Forwards every click on the view it is set on to MainActivity.onExploreTabClicked with that
 * view; instances come only from create, which wraps the given activity.
 */
package com.valvovex.mojisms.ui.main;

final class ExploreTabClickListener implements android.view.View.OnClickListener {
  private final MainActivity activity;

  private ExploreTabClickListener(final MainActivity activity) {
    this.activity = activity;
  }

  public static android.view.View.OnClickListener create(final MainActivity activity) {
    return new ExploreTabClickListener(activity);
  }

  @Override
  public void onClick(final android.view.View view) {
    activity.onExploreTabClicked(view);
  }
}
