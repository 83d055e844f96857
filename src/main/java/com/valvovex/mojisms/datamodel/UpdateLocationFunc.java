/*
 * Routes the fix from the updated-location request through LocationProvider.onUpdatedLocation,
 * which copies it into the shared cached Location and returns the received object itself.
 */
package com.valvovex.mojisms.datamodel;

import android.location.Location;

final class UpdateLocationFunc implements rx.functions.Func1 {
  private final LocationProvider provider;

  private UpdateLocationFunc(LocationProvider provider) {
    this.provider = provider;
  }

  public static rx.functions.Func1 create(LocationProvider provider) {
    return new UpdateLocationFunc(provider);
  }

  @Override
  public Object call(Object location) {
    final Location updatedLocation = provider.onUpdatedLocation((Location)location);
    return updatedLocation;
  }
}
