/*
 * Click listener that forwards a tap to the LocationItemView's onMapClick, passing the
 * LocationMessagePart captured at creation and the clicked view.
 */
package com.valvovex.mojisms.ui;

import android.view.View;

import com.valvovex.mojisms.datamodel.data.LocationMessagePart;

final class LocationItemClickListener implements View.OnClickListener {
  private final LocationItemView view;
  private final LocationMessagePart location;

  private LocationItemClickListener(LocationItemView view, LocationMessagePart location) {
    this.view = view;
    this.location = location;
  }

  /**
   * Each call builds a new listener bound to one view and one location.
   */
  public static View.OnClickListener create(LocationItemView view, LocationMessagePart location) {
    return new LocationItemClickListener(view, location);
  }

  @Override
  public void onClick(View v) {
    view.onMapClick(location, v);
  }
}
