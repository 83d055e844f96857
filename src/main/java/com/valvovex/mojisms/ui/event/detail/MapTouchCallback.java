/*
 * TouchListener that forwards every touch notification from TouchableSupportMapFragment's overlay
 * to the captured EventDetailActivity's requestScrollDisallow.
 */
package com.valvovex.mojisms.ui.event.detail;

final class MapTouchCallback implements TouchableSupportMapFragment.TouchListener {
  private final EventDetailActivity activity;

  private MapTouchCallback(EventDetailActivity activity) {
    this.activity = activity;
  }

  public static TouchableSupportMapFragment.TouchListener create(EventDetailActivity activity) {
    return new MapTouchCallback(activity);
  }

  @Override public void onTouch() {
    activity.requestScrollDisallow();
  }
}
